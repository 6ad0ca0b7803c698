/*
 * Carries out the app's menu actions using the Context given to getInstance. Links go through open
 * and start, which build an intent and swallow ActivityNotFoundException, so a device with no
 * handler just logs. rate and share build the store link from the package name. shopping and fb
 * read their links from ConfigManager and do nothing when it has none. about and disclaimer show
 * text in a dialog on the passed Activity.
 */
package com.ixrovia.tokrev.wallpaper.util.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.config.fanpage.Fanpage;
import com.ixrovia.tokrev.wallpaper.config.moreapp.AppNativeAds;
import com.ixrovia.tokrev.wallpaper.config.shopping.ShopModel;
import com.ixrovia.tokrev.wallpaper.util.AppInfoUtil;

import java.util.ArrayList;

/**
 * The menu actions of the main and settings screens: links open with ACTION_VIEW, texts show in a
 * dialog.
 */
public class MenuUtil {
    private Context mContext;

    private MenuUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Each call makes a new instance holding the given context; nothing is shared between calls.
     */
    public static MenuUtil getInstance(Context context) {
        return new MenuUtil(context);
    }

    private void start(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void open(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private String storeLink() {
        // The store_url string is formatted with the package name, so the link follows the running
        // app's id.
        return mContext.getString(R.string.store_url, mContext.getPackageName());
    }

    private void showText(Activity activity, int title, String text) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void rate() {
        open(storeLink());
    }

    public void shopping() {
        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        if (shopModel != null) {
            open(shopModel.getLink());
        }
    }

    public void fb() {
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        if (fanpage != null) {
            open(fanpage.getLink());
        }
    }

    public void moreApp() {
        ArrayList<AppNativeAds> apps = ConfigManager.getInstance().getMoreApp();
        // titles keeps the order of apps, so the index which from the tapped row picks the
        // matching entry. The dialog is built on mContext, so this needs an instance made with an
        // Activity context.
        String[] titles = new String[apps.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = apps.get(i).getTitle();
        }
        new AlertDialog.Builder(mContext).setTitle(R.string.more_app)
                .setItems(titles, (dialog, which) -> open(apps.get(which).getPackageName())).show();
    }

    public void mail(String address) {
        // A mailto: URI with ACTION_SENDTO limits the handlers to mail apps; the app's name goes
        // in as the subject.
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name)));
    }

    public void feedback() {
        mail(mContext.getString(R.string.email));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_text, storeLink()));
        // The chooser lets the user pick any app that takes plain text, with the store link inside
        // share_text.
        start(Intent.createChooser(intent, mContext.getString(R.string.share)));
    }

    public void about(Activity activity) {
        showText(activity, R.string.about, activity.getString(R.string.app_name) + "\n"
                + activity.getString(R.string.version, String.valueOf(AppInfoUtil.getVersionCode(activity))));
    }

    public void privacyPolicy() {
        open(mContext.getString(R.string.privacy_policy_url));
    }

    public void disclaimer(Activity activity) {
        showText(activity, R.string.disclaimer, activity.getString(R.string.disclaimer_text));
    }
}
