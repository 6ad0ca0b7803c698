/*
 * Smoke test of a fresh start: the application class is App, and the database holds no photos.
 * After setup, MainActivity must have its views bound, the eight default albums listed, and the
 * fanpage and shopping buttons hidden.
 */
package com.ixrovia.tokrev.wallpaper.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrovia.tokrev.wallpaper.App;
import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.protect.Protector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndMainActivityBindsItsViewsAndAlbums() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("api.example", Protector.h());
        assertTrue(DBHelper.getInstance().getPhotos(null).isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fields are read directly, which needs them to be visible from this package.
        assertNotNull(activity.mToolbar);
        assertNotNull(activity.mBtnGifShop);
        assertEquals(8, activity.mLvAlbum.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_fb_like).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_shopping).getVisibility());
    }
}
