/*
 * Trims course HTML and maps null to "", leaving the markup inside untouched.
 */
package com.prisavan.utils;

/**
 * Prepares course detail HTML for a WebView page body.
 */
public class HtmlUtil {

    /**
     * The caller wraps the result in its own html/body with the image width rule and the wide
     * viewport it relies on, so only the fragment itself is returned ("" for none).
     */
    public static String formatHtml(String html) {
        return html == null ? "" : html.trim();
    }
}
