/*
 * Keeps remote configuration as raw JSON strings in shared preferences and turns them back into
 * model objects on demand. Each save method writes a string under its ConfigConstants key, and the
 * matching getter reads and parses that string again on every call, so no parsed result is held in
 * memory. Parse errors are caught and printed, so a getter returns an empty list or null rather
 * than throwing. Only the album list has a built-in default, used while no albums have been saved.
 * fetch starts a FetchPreConfig task on AsyncTask's thread pool, using the URL from getLink.
 */
package com.ixrovia.tokrev.wallpaper.config;

import static com.ixrovia.tokrev.wallpaper.config.ConfigConstants.*;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovia.tokrev.wallpaper.config.fanpage.Fanpage;
import com.ixrovia.tokrev.wallpaper.config.moreapp.AppNativeAds;
import com.ixrovia.tokrev.wallpaper.config.redirect.RedirectModel;
import com.ixrovia.tokrev.wallpaper.config.shopping.ShopModel;
import com.ixrovia.tokrev.wallpaper.config.update.UpdateModel;
import com.ixrovia.tokrev.wallpaper.config.youtube.Youtube;
import com.ixrovia.tokrev.wallpaper.core.model.Album;
import com.ixrovia.tokrev.wallpaper.protect.Protector;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private final String TAG = this.getClass().getSimpleName();


    private ConfigManager() {

    }

    /**
     * Parses a fresh list on every call and scans it in order, returning the first album whose id
     * matches, or null if none does. The id must be non-null, because equals is called on it.
     */
    public Album getAlbumById(String id) {
        ArrayList<Album> list = getAlbums();
        for (Album item : list) {
            if (id.equals(item.getId()))
                return item;
        }
        return null;
    }

    /**
     * Parses the saved album JSON into Album objects in array order. When nothing is saved, it
     * parses the built-in eight-album default instead.
     */
    public ArrayList<Album> getAlbums() {
        ArrayList<Album> list = new ArrayList<>();
        try {
            // The fallback shown here is a fixed, valid literal with an empty thumb on every
            // entry. Any JSONException therefore comes from the stored string or its fields.
            JSONObject defaultValue = new JSONObject("{\n" +
                    "  \"album\": [\n" +
                    "    {\n" +
                    "      \"id\": \"manjiro_sano\",\n" +
                    "      \"name\": \"Mikey\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"takemichi_hanagaki\",\n" +
                    "      \"name\": \"Takemichi\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"ken_ryuuguji\",\n" +
                    "      \"name\": \"Draken\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"hinata_tachibana\",\n" +
                    "      \"name\": \"Tachibana \",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"kazutora_hanemiya\",\n" +
                    "      \"name\": \"Kazutora\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"matsuno_chifuyu\",\n" +
                    "      \"name\": \"Chifuyu\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"keisuke_baji\",\n" +
                    "      \"name\": \"Baji\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"others\",\n" +
                    "      \"name\": \"Others\",\n" +
                    "      \"thumb\": \"\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}");
            // The default's text is passed as the fallback. A stored string that is not valid
            // JSON, or that has no "album" array, throws and leaves the list empty.
            JSONObject jsonObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_SAVE_ALBUMS,
                    defaultValue.toString()));
            LogDebug.d(TAG, "getAlbums: " + jsonObject.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("album");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                LogDebug.d(TAG, "getAlbums: " + obj.getString("id"));
                // Every entry needs string fields id, name and thumb. A missing field aborts the
                // loop but keeps earlier entries. For example, if index 3 fails, the first three
                // albums are returned.
                list.add(new Album(obj.getString("id"), obj.getString("name"), obj.getString("thumb")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public int getOpenCount() {
        // Returns 0 until increaseOpenCount has stored a value.
        return SharedPreferenceUtil.getInstance().getInt(PREF_OPEN_COUNT, 0);
    }

    /**
     * Reads, adds one and writes back. A first call stores 1, and a stored 4 becomes 5.
     */
    public void increaseOpenCount() {
        int openCount = getOpenCount();
        openCount++;
        SharedPreferenceUtil.getInstance().putInt(PREF_OPEN_COUNT, openCount);
    }


    public String getShowStartDate() {
        // Falls back to Constants.SHOW_START_DATE until saveShowStartDate stores a value. The
        // string is returned exactly as stored, without being parsed.
        return SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_SHOW, Constants.SHOW_START_DATE);
    }

    public void saveShowStartDate(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_SHOW, value);
    }

    /**
     * Like the other save methods, this stores the string unchecked. Errors only show up later,
     * when getShopModel parses it.
     */
    public void saveShopModel(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_SHOP_MODEL, value);
    }

    public void saveAlbums(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_SAVE_ALBUMS, value);
    }

    public void saveMoreApp(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_MORE_APP, value);
    }

    /**
     * Builds one AppNativeAds per element of the "moreapp" array. With nothing saved, the empty
     * default fails to parse, so the result is an empty list and never null.
     */
    public ArrayList<AppNativeAds> getMoreApp() {
        ArrayList<AppNativeAds> list = new ArrayList<>();
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_MORE_APP, defaultValue);
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray moreapps = jsonObject.getJSONArray("moreapp");
            for (int i = 0; i < moreapps.length(); i++) {
                JSONObject object = moreapps.getJSONObject(i);
                String title = object.getString("title");
                String text = object.getString("text");
                String iconUrl = object.getString("iconUrl");
                String mainImageUrl = object.getString("mainImageUrl");
                // The "actionUrl" field is read into the model's packageName.
                String packageName = object.getString("actionUrl");
                // A missing or non-numeric "stars" or "numberOfUser" throws, ending the loop with
                // the earlier entries kept.
                double stars = object.getDouble("stars");
                long numberOfUser = object.getLong("numberOfUser");
                AppNativeAds model = new AppNativeAds().setTitle(title).setText(text)
                        .setIconUrl(iconUrl).setMainImageUrl(mainImageUrl)
                        .setPackageName(packageName).setStars(stars).setNumberOfUser(numberOfUser);
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveUpdate(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_UPDATE_APP, value);
    }

    /**
     * Returns null when nothing is saved or when any of the five fields is missing or of the wrong
     * type, so callers must check for null.
     */
    public UpdateModel getUpdate() {
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_UPDATE_APP, defaultValue);
        try {
            JSONObject object = new JSONObject(value);
            boolean enable = object.getBoolean("enable");
            long versionCode = object.getLong("versionCode");
            String versionName = object.getString("versionName");
            String title = object.getString("title");
            String message = object.getString("message");
            LogDebug.i(TAG, "versionCode" + versionCode);
            return new UpdateModel(enable, versionCode, versionName, title, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveFanpage(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_FANPAGE, value);
    }

    /**
     * Uses the same link, target and enable shape as getYoutube and getShopModel. Empty or
     * malformed input gives null.
     */
    public Fanpage getFanpage() {
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_FANPAGE, defaultValue);
        try {
            JSONObject object = new JSONObject(value);
            String link = object.getString("link");
            String target = object.getString("target");
            boolean enable = object.getBoolean("enable");
            return new Fanpage(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveYoutube(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_YOUTUBE, value);
    }

    /**
     * Returns null until saveYoutube has stored an object with link, target and enable.
     */
    public Youtube getYoutube() {
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_YOUTUBE, defaultValue);
        try {
            JSONObject object = new JSONObject(value);
            String link = object.getString("link");
            String target = object.getString("target");
            boolean enable = object.getBoolean("enable");
            return new Youtube(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the string written by saveShopModel. It returns null if that string is empty or lacks
     * link, target or enable.
     */
    public ShopModel getShopModel() {
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_SHOP_MODEL, defaultValue);
        try {
            JSONObject object = new JSONObject(value);
            String link = object.getString("link");
            String target = object.getString("target");
            boolean enable = object.getBoolean("enable");
            return new ShopModel(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveRedirect(String value) {
        SharedPreferenceUtil.getInstance().putString(PREF_CONFIG_REDIRECT, value);
    }

    /**
     * Needs enable, title, message and url. If any of them is absent, the whole result is null.
     */
    public RedirectModel getRedirect() {
        String defaultValue = "";
        String value = SharedPreferenceUtil.getInstance().getString(PREF_CONFIG_REDIRECT, defaultValue);
        try {
            JSONObject object = new JSONObject(value);
            boolean enable = object.getBoolean("enable");
            String title = object.getString("title");
            String message = object.getString("message");
            String url = object.getString("url");
            return new RedirectModel(enable, title, message, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The task runs on AsyncTask's shared thread pool rather than the default serial executor, so
     * it can run alongside other tasks. This method returns without waiting for it.
     */
    public void fetch(Context context) {
        new FetchPreConfig(context, getLink()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getLink() {
        return "https://" + Protector.h() + ".com/api/configs.php";
    }

}
