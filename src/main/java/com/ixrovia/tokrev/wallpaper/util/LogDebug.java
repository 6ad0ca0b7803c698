/*
 * Provides v, i, d and e logging calls whose bodies are empty, so every message passed in is
 * dropped.
 */
package com.ixrovia.tokrev.wallpaper.util;

public class LogDebug {
    private static final String TAG = "LogDebug@";

    public static void v(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }
}
