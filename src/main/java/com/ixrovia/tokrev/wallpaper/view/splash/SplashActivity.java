/*
 * Launch screen that starts the remote config fetch and billing setup, then runs the data update
 * task. The main screen opens only from that task's completion callback.
 */
package com.ixrovia.tokrev.wallpaper.view.splash;

import android.content.Intent;
import android.os.Bundle;

import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.core.network.UpdateDataTask;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingManager;
import com.ixrovia.tokrev.wallpaper.view.main.BaseActivity;
import com.ixrovia.tokrev.wallpaper.view.main.MainActivity;

/**
 * The launcher: fetches the remote config, connects billing and syncs the photos, then opens the
 * main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance().fetch(this);
        MyBillingManager.getInstance().init(this);
        new UpdateDataTask(this, () -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here removes the splash from the back stack, so Back from the main screen
            // leaves the app instead of coming back here.
            finish();
        }).execute();
    }
}
