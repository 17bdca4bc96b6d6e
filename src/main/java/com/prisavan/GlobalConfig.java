package com.prisavan;

/**
 * Settings shared between screens.
 */
public class GlobalConfig {
    /** WeChat authorisation dialog the home page shows on its next resume (1 or 0); -1 for none. */
    public static int channelIndex = -1;
}
