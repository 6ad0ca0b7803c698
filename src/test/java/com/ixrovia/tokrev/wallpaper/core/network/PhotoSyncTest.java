/*
 * Checks PhotoFetcher.fetchPhotos against the local stub server, which is expected to serve 12
 * photos. It covers the stored start_index, the database rows, no duplicates on a second sync, the
 * offset taken from start_index, and that UpdateDataService shows a foreground notification before
 * it syncs.
 */
package com.ixrovia.tokrev.wallpaper.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(AppRunner.class)
public class PhotoSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance();

    @Before
    public void setUp() throws Exception {
        ApiServer.startProcess();
    }

    @Test
    public void syncStoresTotalCountAndInsertsEachPhotoOnce() {
        PhotoFetcher.fetchPhotos(app);
        assertEquals(12, pref.getInt("start_index", 0));
        assertEquals(12, DBHelper.getInstance().getPhotos(null).size());
        assertEquals(2, DBHelper.getInstance().getPhotos("manjiro_sano").size());
        assertEquals("2024-01-11", DBHelper.getInstance().getPhotos("manjiro_sano").get(0).getCreated());

        // A second sync over the same data must leave the count at 12, so existing photos are not
        // inserted again.
        PhotoFetcher.fetchPhotos(app);
        assertEquals(12, DBHelper.getInstance().getPhotos(null).size());
    }

    @Test
    public void offsetIsStartIndexLessOneHundred() {
        // A stored 110 gives an offset of 110 - 100 = 10, so only 12 - 10 = 2 photos come back,
        // and start_index is then overwritten with the total of 12.
        pref.putInt("start_index", 110);
        PhotoFetcher.fetchPhotos(app);
        assertEquals(2, DBHelper.getInstance().getPhotos(null).size());
        assertEquals(12, pref.getInt("start_index", 0));
    }

    @Test
    public void serviceShowsItsNotificationAndSyncs() {
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.photo_updating), shadowOf(notification).getContentTitle());

        // onHandleIntent is called directly with a null intent, so the sync runs on the test
        // thread.
        service.onHandleIntent(null);
        assertEquals(12, DBHelper.getInstance().getPhotos(null).size());
    }
}
