/*
 * Reports whether Android currently has an active network; this does not check that the internet
 * is actually reachable.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

public class InternetConnectionUtil {
    public static boolean checkConnection(@NonNull Context context) {
        return (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null);
    }
}
