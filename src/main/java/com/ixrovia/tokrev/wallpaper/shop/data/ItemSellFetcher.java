/*
 * Downloads a file from a given URL into the app's private files directory under the
 * SHOP_LOCAL_FILE name, on a background thread. Call execute(); doInBackground runs
 * fetchShoppingData, which checks for an active network, downloads into a side file with a .part
 * suffix, then deletes the old file and renames the new one into its place. Without a network the
 * task does nothing beyond a log call, and an IOException is printed while the existing file is
 * left untouched.
 */
package com.ixrovia.tokrev.wallpaper.shop.data;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.InternetConnectionUtil;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class ItemSellFetcher extends AsyncTask<Void, Void, Void> {
    final String TAG = getClass().getSimpleName();

    private Context mContext;
    private String mUrl;

    public ItemSellFetcher(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    private void fetchShoppingData() {
        // The name is fixed, so each run replaces the same single file rather than adding new
        // ones.
        File localFile = new File(mContext.getFilesDir(), Constants.SHOP_LOCAL_FILE);
        LogDebug.i(TAG, "fetchShoppingData_file: "+ localFile.getAbsolutePath());
        LogDebug.i(TAG, "fetchShoppingData: "+mUrl);

        try {
            if (InternetConnectionUtil.checkConnection(mContext)) {
                // The old copy is deleted only once the new one has downloaded, so offline runs
                // and failed downloads keep the last downloaded file.
                File downloadFile = new File(localFile.getPath() + ".part");
                FileUtils.copyURLToFile(new URL(mUrl), downloadFile);
                if (localFile.exists()) {
                    LogDebug.i(TAG, "file_exist");
                    localFile.delete();
                }

                downloadFile.renameTo(localFile);
            } else {
                LogDebug.i(TAG, "no internet");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        fetchShoppingData();

        return null;
    }
}
