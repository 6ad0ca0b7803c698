/*
 * Downloads one page of photo records from a remote JSON API and inserts each into the local
 * database. getJson reads the saved start index, steps back 100 from it without going below zero,
 * and posts a JSON body with token and sign values to a URL carrying that offset. fetchPhotos
 * parses the reply, saves its totalCount as the next start index, and builds one Photo per entry
 * in the data array. The network call blocks, so both methods must run off the main thread, as
 * UpdateDataService and UpdateDataTask do.
 */
package com.ixrovia.tokrev.wallpaper.core.network;

import android.content.Context;

import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.protect.Protector;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFetcher {

    public static final String TAG = "PhotoFetcher";


    /**
     * Does nothing when getJson returns null. A JSON error partway through stops the loop, and
     * photos already inserted stay in the database.
     */
    public static void fetchPhotos(Context context){
        JSONObject result = getJson(context);
        try {
            if(result!=null){
                JSONArray pins = result.getJSONArray("data");
                int totalCount = result.getInt("totalCount");

                // Saved before the loop, so the next offset moves even if a later entry fails to
                // parse. For example, with totalCount 350 stored, the next getJson uses offset
                // 250.
                SharedPreferenceUtil.getInstance().putInt(Constants.PREF_START_INDEX, totalCount);
                LogDebug.i(TAG, "pins size: "+pins.length());
                for(int i=0; i<pins.length(); i++){
                    JSONObject object = pins.getJSONObject(i);
                    String thumbnail = object.getString("thumb");
                    String path = object.getString("opath");
                    String album = object.getString("album");
                    String created = object.getString("created");

                    // Only thumb, opath, album and created are read; name stays null, and like and
                    // favourite stay 0.
                    Photo photo = new Photo()
                            .setThumbnail(thumbnail)
                            .setPath(path)
                            .setAlbum(album)
                            .setCreated(created);
                    DBHelper.getInstance().insertPhoto(photo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getJson(Context context){
        // A stored index of 350 gives offset 250. Any stored value up to 100, including the
        // default 0, gives offset 0.
        int i = Math.max(SharedPreferenceUtil.getInstance().getInt(Constants.PREF_START_INDEX, 0) - 100, 0);
        String url = "https://"+Protector.h()+".com/api/get.php?topic="+Constants.TOPIC+"&offset="+i;

        LogDebug.d(TAG, "url: "+url);

        // If a put fails, the error is only printed and the request is still sent with the fields
        // already added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", Protector.g());
            obj.put("sign", Protector.i(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, obj.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();

            // The HTTP status is not checked. A body that is not a JSON object goes to the
            // JSONException branch, and the method returns null.
            String result = response.body().string();
            LogDebug.d(TAG, "result: "+result);
            return new JSONObject(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
