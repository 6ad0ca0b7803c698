/*
 * Runs once at process start: subscribes the device to the "all" messaging topic, then initialises
 * the preferences wrapper and the database before calling Protector.j().
 */
package com.ixrovia.tokrev.wallpaper;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.protect.Protector;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        // Doing this in Application.onCreate readies the preferences wrapper before any activity
        // runs.
        SharedPreferenceUtil.getInstance().init(this);
        DBHelper.getInstance().initDatabase(this);
        Protector.j();
    }
}
