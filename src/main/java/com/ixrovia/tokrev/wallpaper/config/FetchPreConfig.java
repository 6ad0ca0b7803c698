/*
 * Fetches a remote JSON configuration on an AsyncTask worker thread and stores its sections
 * through ConfigManager and AdsManager. doInBackground calls fetchConfig(), which POSTs a small
 * JSON body to mConfigURL through fetchConfig(String), takes nine named sections out of the reply,
 * and passes each one to its own handler. The fanpage, youtube and shopping handlers pick the
 * entry whose target matches the user's country and fall back to entries marked "def". The other
 * handlers store their section as a JSON string or read single values from it. Errors are printed
 * and swallowed, so a failed fetch makes no save calls.
 */
package com.ixrovia.tokrev.wallpaper.config;

import android.content.Context;
import android.os.AsyncTask;

import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.model.AdModel;
import com.ixrovia.tokrev.wallpaper.protect.Protector;
import com.ixrovia.tokrev.wallpaper.util.CountryCodeUtil;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no parameters, reports no progress and returns no result; all output goes through the
 * singleton save calls.
 */
public class FetchPreConfig extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Endpoint that receives the POST request.
     */
    private String mConfigURL;
    /**
     * Used for the user-country lookup in the target-matching handlers and passed to Protector.i
     * when the request is signed.
     */
    private Context mContext;

    public FetchPreConfig(Context mContext, String configURL) {
        this.mContext = mContext;
        this.mConfigURL = configURL;
    }

    /**
     * Nothing is saved unless the reply parses and all nine sections are present. Every
     * getJSONObject call runs before the first save, and a missing key throws a JSONException that
     * the catch below swallows.
     */
    private void fetchConfig() {
        JSONObject data = fetchConfig(mConfigURL);
        if (data != null) {
            try {
                JSONObject ad_json = data.getJSONObject("ads_config");
                JSONObject show_json = data.getJSONObject("show_config");
                JSONObject album_json = data.getJSONObject("album_config");
                JSONObject up_json = data.getJSONObject("update_config");
                JSONObject rd_json = data.getJSONObject("redirect_config");
                JSONObject fb_json = data.getJSONObject("fanpage_config");
                JSONObject ytb_json = data.getJSONObject("youtube_config");
                JSONObject more_app_json = data.getJSONObject("moreapp_config");
                JSONObject shopping_json = data.getJSONObject("shopping_config");
                // Each handler catches its own exceptions, so one malformed section does not stop
                // the handlers after it.
                loadAlbums(album_json);
                fetchShowConfig(show_json);
                fetchAdConfig(ad_json);
                fetchUpdate(up_json);
                fetchRedirect(rd_json);
                fetchFanpage(fb_json);
                fetchYoutube(ytb_json);
                fetchMoreApp(more_app_json);
                fetchShopping(shopping_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The saves happen one step at a time. If an exception is thrown partway, for example because
     * ad_spacing is missing, the waterfall and limit time already saved stay saved, and the ad
     * models are skipped.
     */
    public void fetchAdConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray ad_waterfall = jsonObject.getJSONArray("ad_waterfall");
                ArrayList<String> name = new ArrayList<>();
                // Keeps the reply's order, so the first name in ad_waterfall is the first entry
                // saved.
                for (int i = 0; i < ad_waterfall.length(); i++) {
                    name.add(ad_waterfall.getString(i));
                }
                AdsManager.getInstance().saveWaterFall(name);
                long ad_time = jsonObject.getLong("ad_time");
                AdsManager.getInstance().setLimitTime(ad_time);
                int ad_spacing = jsonObject.getInt("ad_spacing");
                AdsManager.getInstance().setPopupLimitShow(ad_spacing);
                JSONArray ad_model = jsonObject.getJSONArray("ad_model");

                for (int i = 0; i < ad_model.length(); i++) {
                    JSONObject o = ad_model.getJSONObject(i);
                    String nm = o.getString("name");
                    String app_id = o.getString("app_id");
                    String banner_id = o.getString("banner_id");
                    String popup_id = o.getString("popup_id");
                    String reward_id = o.getString("reward_id");
                    // The sixth constructor argument is not read from the reply and is always an
                    // empty string.
                    AdModel adModel = new AdModel(nm, app_id, banner_id, popup_id, reward_id, "");
                    AdsManager.getInstance().saveAdModel(adModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loop scans entries in order. A case-insensitive country match is saved and ends the
     * loop. A "def" entry is saved, but the loop goes on. With entries [def, US] and user country
     * "us", both are saved and US comes last. With [US, def], only US is saved. An entry with no
     * "target" key throws, and the catch ends the loop.
     */
    public void fetchFanpage(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                LogDebug.i(TAG, "fb_json: " + jsonObject.toString());
                JSONArray js = jsonObject.getJSONArray("fanpage");
                for (int i = 0; i < js.length(); i++) {
                    JSONObject o1 = js.getJSONObject(i);
                    String target = o1.getString("target");
                    if (target == null) {
                        continue;
                    } else if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                        ConfigManager.getInstance().saveFanpage(o1.toString());
                        break;
                    } else if ("def".equals(target)) {
                        ConfigManager.getInstance().saveFanpage(o1.toString());
                    } else {
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole section as a JSON string without checking it.
     */
    public void fetchMoreApp(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveMoreApp(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchRedirect(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveRedirect(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the entry the same way as fetchFanpage, reading from the "shopping" array.
     */
    public void fetchShopping(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray js = jsonObject.getJSONArray("shopping");
                for (int i = 0; i < js.length(); i++) {
                    JSONObject o1 = js.getJSONObject(i);
                    String target = o1.getString("target");
                    if (target == null) {
                        continue;
                    } else if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                        ConfigManager.getInstance().saveShopModel(o1.toString());
                        break;
                    } else if ("def".equals(target)) {
                        ConfigManager.getInstance().saveShopModel(o1.toString());
                    } else {
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only start_date from the show section, as a string, with no date parsing.
     */
    public void fetchShowConfig(JSONObject o) {
        if (o != null) {
            try {
                String s = o.getString("start_date");
                ConfigManager.getInstance().saveShowStartDate(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchUpdate(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                ConfigManager.getInstance().saveUpdate(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the entry the same way as fetchFanpage, reading from the "youtube" array.
     */
    public void fetchYoutube(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                LogDebug.i(TAG, "ytb_json: " + jsonObject.toString());
                JSONArray js = jsonObject.getJSONArray("youtube");
                for (int i = 0; i < js.length(); i++) {
                    JSONObject o1 = js.getJSONObject(i);
                    String target = o1.getString("target");
                    if (target == null) {
                        continue;
                    } else if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                        ConfigManager.getInstance().saveYoutube(o1.toString());
                        break;
                    } else if ("def".equals(target)) {
                        ConfigManager.getInstance().saveYoutube(o1.toString());
                    } else {
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole album section as a JSON string.
     */
    public void loadAlbums(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                ConfigManager.getInstance().saveAlbums(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        fetchConfig();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Returns the parsed reply, or null when the request fails or the body is not a JSON object.
     * RuntimeExceptions are not caught here.
     */
    public JSONObject fetchConfig(String url) {
        JSONObject data = new JSONObject();
        try {
            // A JSONException from these puts is only printed, so the request can still be sent
            // with a partial body.
            data.put("token", Protector.g());
            data.put("sign", Protector.i(mContext));
            // The same fixed config name is sent with every request.
            data.put("config", "exampleapprevengers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        try {
            // A new client is built on every call.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // execute() is synchronous and blocks until the response arrives.
            Response response = okHttpClient.newCall(request).execute();
            // The body is parsed whatever the HTTP status, so an error page that is not JSON ends
            // in a JSONException and a null result.
            String body = response.body().string();
            LogDebug.d(TAG, "body: " + body);
            return new JSONObject(body);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
