/*
 * Robolectric checks of the main screen, each driving real activities through their lifecycle and
 * then asserting on views, started intents, dialogs and stored preferences. One run follows the
 * launch path: SplashActivity, then the intent it starts into MainActivity, then
 * PhotoListActivity. That path needs the local HTTPS server up first. The other runs seed
 * preferences or the remote config through ConfigManager before building MainActivity, since the
 * activity reads them while it is set up. They then press back, resume or tap, and read back what
 * was stored.
 */
package com.ixrovia.tokrev.wallpaper.view.main;

import static com.ixrovia.tokrev.wallpaper.TestSupport.find;
import static com.ixrovia.tokrev.wallpaper.TestSupport.idle;
import static com.ixrovia.tokrev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.core.model.Album;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.view.photolist.PhotoListActivity;
import com.ixrovia.tokrev.wallpaper.view.splash.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(AppRunner.class)
public class MainScreenTest {
    /**
     * The tests seed preferences here before an activity is built and read them back after a tap,
     * so the keys used here must match the ones the screens use.
     */
    private final SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance();

    @Before
    public void setUp() {
        // Granted before every test so no activity here starts without the notification
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private MainActivity main() {
        // setup() runs create, start and resume, so the returned activity is already showing and
        // has read its preferences and config.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchEndsOnMainAndAnAlbumTapOpensItsPhotosAndATapSavesOne() throws Exception {
        // The server runs in a child JVM, and this call returns at once if it was already started
        // in this JVM; without it nothing answers the splash's requests on port 443.
        ApiServer.startProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on by finishing itself, so its finishing marks the end of the launch
        // step.
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent keeps any extras the splash passed
        // along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Position 0 is the first album row; its click starts the photo list with that album as
        // the "album" parcelable extra.
        main.mLvAlbum.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent photos = shadowOf(main).getNextStartedActivity();
        assertEquals("manjiro_sano", photos.<Album>getParcelableExtra("album").getId());

        String thumb = "https://api.example.com/images/others.png";
        // A photo created today, formatted as yyyy-MM-dd, in the same album; its path carries a
        // query so it is not the same string as its thumbnail.
        DBHelper.getInstance().insertPhoto(new Photo().setAlbum("manjiro_sano").setPath(thumb + "?today").setThumbnail(thumb)
                .setCreated(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, photos).setup().get();
        RecyclerView lvPhoto = list.findViewById(R.id.lv_photo);
        // Three items once the inserted photo joins the album's others, with today's photo first
        // at position 0 and an older one at position 1.
        assertEquals(3, lvPhoto.getAdapter().getItemCount());
        View today = lvPhoto.findViewHolderForAdapterPosition(0).itemView;
        View older = lvPhoto.findViewHolderForAdapterPosition(1).itemView;
        // Only the photo created today carries the new label.
        assertEquals(View.VISIBLE, today.findViewById(R.id.tv_label_new).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.tv_label_new).getVisibility());
        // The older image loads asynchronously; once it shows, its placeholder must be gone.
        idleUntil(() -> older.findViewById(R.id.photo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, older.findViewById(R.id.photo_nonce).getVisibility());

        // Tapping a photo saves it, and the toast that reports this names the save folder.
        today.findViewById(R.id.photo).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Constants.PHOTO_SAVE_DIR));
    }

    @Test
    public void shopGifOnEveryFifthResumeAndPremiumOnSeventhsThatAreNotFifths() {
        // With the shop enabled in the config, the open count alone decides which animated button
        // shows.
        ConfigManager.getInstance().saveShopModel("{'link':'shop','target':'def','enable':true}");
        // Seeded at 4 so the resume inside setup is the fifth: 5 is a multiple of five, so shop
        // shows and premium hides.
        pref.putInt("open_count", 4);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.mBtnGifShop.getVisibility());
        assertEquals(View.GONE, main.mBtnGifPremium.getVisibility());
        // Two more resumes make 6 and 7; seven is not a multiple of five, so premium shows and
        // shop hides.
        controller.pause().resume().pause().resume();
        assertEquals(View.GONE, main.mBtnGifShop.getVisibility());
        assertEquals(View.VISIBLE, main.mBtnGifPremium.getVisibility());
        // 34 plus one resume is 35, a multiple of both five and seven, and there shop wins over
        // premium.
        pref.putInt("open_count", 34);
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.mBtnGifShop.getVisibility());
        assertEquals(View.GONE, main.mBtnGifPremium.getVisibility());
    }

    @Test
    public void firstBackExitsAndLaterBacksAskForARatingUntilAnswered() {
        // With nothing stored, the first back sets first_time and exits without asking.
        MainActivity first = main();
        first.onBackPressed();
        assertTrue(pref.getBoolean("first_time"));
        assertTrue(first.isFinishing());

        // Once first_time is set, back keeps the activity open and shows the rating dialog
        // instead.
        MainActivity second = main();
        second.onBackPressed();
        assertFalse(second.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button exits but leaves never_show_rate_app false, so the next back asks
        // again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's effects run on the main looper, so it is idled before the checks.
        idle();
        assertTrue(second.isFinishing());
        assertFalse(pref.getBoolean("never_show_rate_app"));

        MainActivity third = main();
        third.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button stores never_show_rate_app as true without closing the activity.
        idle();
        assertTrue(pref.getBoolean("never_show_rate_app"));
        // With that flag set, back exits at once with no dialog.
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    @Test
    public void aRatingAtTheBoundGoesToTheStoreAndOneBelowToAFeedbackMail() {
        // Presetting first_time makes the very first back show the rating dialog.
        pref.putBoolean("first_time", true);
        MainActivity main = main();
        main.onBackPressed();
        // Setting the rating alone triggers the action, with no button press; 4 is the bound that
        // sends the user to this package's store page.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class).setRating(4);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.ixrovia.tokrev.wallpaper"));
        assertTrue(pref.getBoolean("never_show_rate_app"));

        // Each answer sets never_show_rate_app, so it is cleared here to get the dialog again.
        pref.putBoolean("never_show_rate_app", false);
        main.onBackPressed();
        // A rating of 3, one below the bound, opens a mailto intent to the app's own email string
        // instead.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class).setRating(3);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("mailto:" + main.getString(R.string.email)), mail.getData());
        assertTrue(pref.getBoolean("never_show_rate_app"));
    }

    @Test
    public void updateDialogOnlyForANewerVersionWithNoticesOn() {
        // Version code 2 counts as newer here, and update notices are on by default, so building
        // the activity adds the "update" dialog fragment.
        ConfigManager.getInstance().saveUpdate(
                "{'enable':true,'versionCode':2,'versionName':'1.1','title':'New','message':'More'}");
        MainActivity main = main();
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs on the looper; afterwards the started intent points at
        // the store page.
        idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.ixrovia.tokrev.wallpaper"));

        // With notices turned off, the same newer version brings no dialog.
        pref.putBoolean("update_app_noti", false);
        assertNull(main().getSupportFragmentManager().findFragmentByTag("update"));
        pref.putBoolean("update_app_noti", true);
        // With notices back on, version code 1 also brings none, since it is not newer.
        ConfigManager.getInstance().saveUpdate(
                "{'enable':true,'versionCode':1,'versionName':'1.0','title':'New','message':'More'}");
        assertNull(main().getSupportFragmentManager().findFragmentByTag("update"));
        assertNotNull(main.mToolbar);
    }
}
