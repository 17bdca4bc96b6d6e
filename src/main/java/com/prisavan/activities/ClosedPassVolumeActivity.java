/*
 * Passes its page title to PlainActivity; nothing else is set here.
 */
package com.prisavan.activities;

/**
 * 密卷押密页面
 */
public class ClosedPassVolumeActivity extends PlainActivity {

    public ClosedPassVolumeActivity() {
        super("密卷押密");
    }
}
