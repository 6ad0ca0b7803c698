/*
 * Chooses the copy target: the app temp photo or the public Pictures folder.
 */
package com.ixrovia.tokrev.wallpaper.util;

public enum CopyType {
    COPY_TEMP_FILE,
    COPY_TO_SDCARD
}
