/*
 * Copies a photo file on a background thread, either to a fixed temp file in the app's private
 * files directory or to a timestamped JPEG under a public Pictures folder, and reports the
 * resulting path. The constructor stores the context, source, CopyType and listener. execute()
 * runs doInBackground, which picks the target by type and records the path in mOutputPath.
 * onPostExecute then hands that path to the listener on the main thread. Both targets go through
 * the same byte-copy helper.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class CopyFileAsynctask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private File mSource;
    private Context mContext;
    private String mOutputPath;
    private CopyType mType;

    private OnCopyFileListener mListener;

    public CopyFileAsynctask(Context context,
                             File source, CopyType type,
                             OnCopyFileListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mSource = source;
        this.mType = type;
    }

    /**
     * Streams source into dest in 1 KB chunks, truncating any existing dest, and returns dest's
     * absolute path. The finally blocks close the output and then the input even when a read or
     * write throws.
     */
    private String copy(File source, File dest) throws IOException {
        InputStream is = new FileInputStream(source);
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }

        return dest.getAbsolutePath();
    }

    public String copyTempPhoto(File source) throws IOException {
        // The file name is the same on every call, so each new temp copy replaces the previous
        // one.
        File dest = new File(mContext.getFilesDir(), Constants.PHOTO_TEMP);
        return copy(source, dest);
    }

    public String savePhotoToExternal(File source) throws IOException {
        File pictureDir = new File("/sdcard/Pictures/");
        // mkdirs also creates missing parents; a folder that cannot be made surfaces later as an
        // IOException when copy opens the destination.
        if(!pictureDir.exists()){
            pictureDir.mkdirs();
        }

        File photoDir = new File(pictureDir, Constants.PHOTO_SAVE_DIR);
        if(!photoDir.exists()){
            photoDir.mkdirs();
        }

        // HH is the 24-hour clock, so a save at 14:05:09 ends in _14_05_09.jpg.
        String date = DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date()).toString() + ".jpg";
        String dest = new File(photoDir, date).getAbsolutePath();
        File destFile = new File(dest);

        copy(source, destFile);
        return dest;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        switch (mType) {
            case COPY_TEMP_FILE:
                try {
                    // On IOException mOutputPath stays null, and onPostExecute still calls the
                    // listener, which can tell a failure only by receiving that null.
                    mOutputPath = copyTempPhoto(mSource);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case COPY_TO_SDCARD:
                try {
                    mOutputPath = savePhotoToExternal(mSource);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.OnCopyFileSuccess(mOutputPath);
    }

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String path);
    }
}
