/*
 * Reads the app's own version code from the package manager as a long, through PackageInfoCompat
 * so it works on every API level; a NameNotFoundException is logged and turned into 0.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class AppInfoUtil {
    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
