/*
 * Checks that each settings row launches an intent built from stored config and the app's package:
 * shop and fanpage links, the store rating page, a feedback mail, a share chooser, and a more-apps
 * dialog whose item opens its action URL. Config is saved before the screen is built so that the
 * screen can read it during setup.
 */
package com.ixrovia.tokrev.wallpaper.util.menu;

import static com.ixrovia.tokrev.wallpaper.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.view.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class MenuUtilTest {
    private SettingActivity setting;

    /**
     * Clicks a row, runs pending main-thread work, and takes the next started intent off
     * Robolectric's queue, so each call sees only its own launch.
     */
    private Intent click(int row) {
        setting.findViewById(row).performClick();
        idle();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void menuLinksCarryTheConfigsLinksAndTheAppsPackage() {
        ConfigManager.getInstance().saveShopModel("{'link':'https://shop.example.com/us','target':'us','enable':true}");
        ConfigManager.getInstance().saveFanpage("{'link':'https://fanpage.example.com/us','target':'us','enable':true}");
        ConfigManager.getInstance().saveMoreApp("{'moreapp':[{'title':'A','text':'t','iconUrl':'i','mainImageUrl':'m',"
                + "'actionUrl':'https://apps.example.com/a','stars':4,'numberOfUser':1}]}");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Intent shop = click(R.id.row_setting_shopping);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example.com/us", shop.getDataString());
        assertEquals("https://fanpage.example.com/us", click(R.id.row_setting_fb).getDataString());
        // The rating link is the Play Store details page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixrovia.tokrev.wallpaper",
                click(R.id.row_setting_rate).getDataString());
        assertEquals("mailto:" + setting.getString(R.string.email), click(R.id.row_setting_feedback).getDataString());
        // Share opens a chooser, and the real send intent sits inside it under EXTRA_INTENT.
        Intent share = click(R.id.row_setting_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(setting.getString(R.string.share_text,
                "https://play.google.com/store/apps/details?id=com.ixrovia.tokrev.wallpaper"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.row_setting_moreapp);
        AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 0 needs no view, so null is passed.
        apps.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("https://apps.example.com/a", shadowOf(setting).getNextStartedActivity().getDataString());
    }
}
