/*
 * Covers utility classes. ItemSellFetcher writes the shop file only when online, and
 * CopyFileAsynctask and ImageSaver hand back paths through callbacks. DateUtil.canShow compares
 * dates with the stored show start date, and Photo and ItemSell must round-trip through a Parcel.
 * Background work runs either inline through a direct executor or on a real thread, with idleUntil
 * waiting for the callback.
 */
package com.ixrovia.tokrev.wallpaper.util;

import static com.ixrovia.tokrev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Parcel;

import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.shop.data.ItemSellFetcher;
import com.ixrovia.tokrev.wallpaper.shop.model.ItemSell;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(AppRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the date that many whole 24-hour periods back. The long literal keeps the product from
     * overflowing int, which would happen from 25 days up.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat(Constants.FORMAT_DATE).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void shopDataIsDownloadedOnlineAndKeptOffline() throws Exception {
        ApiServer.startProcess();
        File local = new File(app.getFilesDir(), Constants.SHOP_LOCAL_FILE);
        // The expected bytes are read from the stub server's own image file, so the download must
        // match them exactly.
        byte[] served = Files.readAllBytes(new File("stubs/server/images/baji.png").toPath());
        String url = "https://api.example.com/images/baji.png";

        Files.write(local.toPath(), "old".getBytes());
        // Using Runnable::run as the executor runs the background step on the test thread, so the
        // file is already written when the call returns.
        new ItemSellFetcher(app, url).executeOnExecutor(Runnable::run);
        assertArrayEquals(served, Files.readAllBytes(local.toPath()));

        Files.write(local.toPath(), "old".getBytes());
        // With no active network, the fetcher must leave the seeded old file untouched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new ItemSellFetcher(app, url).executeOnExecutor(Runnable::run);
        assertEquals("old", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void bothCopyTypesHandOnAPathHoldingTheSourceBytes() throws Exception {
        File source = new File(app.getCacheDir(), "source.jpg");
        Files.write(source.toPath(), new byte[3000]);
        for (CopyType type : CopyType.values()) {
            String[] path = new String[1];
            // The callback hands back the destination path. idleUntil is needed because the path
            // may only arrive after main-looper work runs.
            new CopyFileAsynctask(app, source, type, p -> path[0] = p).executeOnExecutor(Runnable::run);
            idleUntil(() -> path[0] != null);
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(path[0]).toPath()));
            if (type == CopyType.COPY_TO_SDCARD) {
                assertTrue(path[0].startsWith("/sdcard/Pictures/" + Constants.PHOTO_SAVE_DIR + "/"));
                // The copy in shared storage is deleted so that later runs start without it.
                new File(path[0]).delete();
            }
        }
    }

    @Test
    public void imageSaverReportsSuccessAndFailure() throws Exception {
        String[] outcome = new String[1];
        ImageSaver.ImageSaverListener listener = new ImageSaver.ImageSaverListener() {
            public void onSaveSuccess(String path) {
                outcome[0] = "saved " + path;
            }

            public void onSaveFail(String path, String error) {
                outcome[0] = "failed " + path;
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new ImageSaver(app, bitmap, Constants.PHOTO_SAVE_DIR, "one", listener).execute();
        idleUntil(() -> outcome[0] != null);
        assertEquals("saved", outcome[0].split(" ")[0]);
        assertTrue(outcome[0].endsWith("Pictures/" + Constants.PHOTO_SAVE_DIR + "/one.png"));

        // Clearing the holder makes the next wait stop only on the second save's own callback.
        outcome[0] = null;
        // A null bitmap must lead to onSaveFail, which still carries the intended path ending in
        // two.png.
        new ImageSaver(app, null, Constants.PHOTO_SAVE_DIR, "two", listener).execute();
        idleUntil(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("failed") && outcome[0].endsWith("two.png"));
    }

    @Test
    public void canShowOnOrAfterTheStartDateOrAWeekAfterIt() {
        // With the start date 3 days back, a date 4 days back is refused and the start date itself
        // is accepted. With the start date 7 days back, a date 8 days back is still refused. With
        // it 9 days back, even a date 20 days back is accepted.
        ConfigManager.getInstance().saveShowStartDate(daysAgo(3));
        assertFalse(DateUtil.canShow(daysAgo(4)));
        assertTrue(DateUtil.canShow(daysAgo(3)));
        ConfigManager.getInstance().saveShowStartDate(daysAgo(7));
        assertFalse(DateUtil.canShow(daysAgo(8)));
        ConfigManager.getInstance().saveShowStartDate(daysAgo(9));
        assertTrue(DateUtil.canShow(daysAgo(20)));
    }

    @Test
    public void photoAndItemSellSurviveAParcel() {
        Parcel parcel = Parcel.obtain();
        new Photo("album", "name", "path", "thumb", "2024-01-01", 3, 1).writeToParcel(parcel, 0);
        new ItemSell("item", "origin", "link", "10", "8", new ArrayList<>(Arrays.asList("a", "b"))).writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, and the two objects must be
        // read back in the order they were written.
        parcel.setDataPosition(0);
        Photo photo = Photo.CREATOR.createFromParcel(parcel);
        ItemSell item = ItemSell.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("album", "name", "path", "thumb", "2024-01-01", 3, 1), Arrays.asList(photo.getAlbum(),
                photo.getName(), photo.getPath(), photo.getThumbnail(), photo.getCreated(), photo.getLike(), photo.getFavourite()));
        assertEquals(Arrays.asList("item", "origin", "link", "10", "8", Arrays.asList("a", "b")), Arrays.asList(item.getName(),
                item.getOrigin(), item.getLink(), item.getCost(), item.getSale(), item.getPhotos()));
        parcel.recycle();
    }
}
