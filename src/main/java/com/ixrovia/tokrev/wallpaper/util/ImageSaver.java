/*
 * Writes a Bitmap as a PNG into the device's shared Pictures area on a background thread and
 * reports the outcome to an ImageSaverListener on the main thread. On API 29 and later,
 * doInBackground inserts a MediaStore row with a relative path and streams into its URI; on older
 * versions it writes a file under external storage directly. Any failure stores errorMsg and
 * cancels the task, so AsyncTask calls onCancelled, which reports onSaveFail, instead of
 * onPostExecute, which reports onSaveSuccess. The optional path argument names a subfolder of
 * Pictures, and null means Pictures itself.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class ImageSaver extends AsyncTask<Void, Void, Void> {
    private static final String EXTENSION_PNG = ".png";
    /**
     * Held weakly so that a pending save does not keep the caller's Context alive.
     */
    private final WeakReference<Context> weakContext;
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private String errorMsg;

    private ImageSaverListener listener;
    private File file;
    private Bitmap bitmap;
    private String filename;
    private String path;

    @RequiresApi(Build.VERSION_CODES.Q)
    private void saveScopedStorage() {
        // For example, path "Wall" becomes "Pictures/Wall", and null becomes "Pictures".
        path = (path == null) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_PICTURES + File.separator + path;
        // Relative path built from RELATIVE_PATH. It is used only for the path handed to the
        // listener, on success and on failure.
        file = new File(path, filename + EXTENSION_PNG);

        ContentValues values = new ContentValues();
        // DISPLAY_NAME gets the filename without the extension, while MIME_TYPE marks the entry as
        // PNG.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(EXTENSION_PNG));

        ContentResolver resolver = weakContext.get().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // A null URI means the provider refused the row; cancelling sends errorMsg to onSaveFail.
        if (uri == null) {
            errorMsg = String.format("Couldn't insert ContentValues with data: [%s] into the ContentResolver", values.toString());
            this.cancel(true);
            return;
        }

        try (OutputStream fos = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality argument 0 does not reduce image quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.toString();
            // Deleting the inserted row removes the partly written entry before the failure is
            // reported.
            resolver.delete(uri, null, null);
            this.cancel(true);
        } finally {
            // Dropping the reference lets the Bitmap be garbage-collected whether or not the write
            // worked.
            bitmap = null;
        }
    }

    private void saveLegacy() {
        String publicDirPicturesString = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;

        if (path == null)
            path = publicDirPicturesString;
        else {
            // For example, path "Wall" gives <external storage>/Pictures/Wall as an absolute
            // folder.
            path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + path;
        }

        File destFile = new File(path);
        // If the folder cannot be created, FileOutputStream throws and the catch below reports the
        // error.
        destFile.mkdirs();
        file = new File(destFile, filename + EXTENSION_PNG);

        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.toString();
            this.cancel(true);
        } finally {
            bitmap = null;
        }
    }

    private String getMimeType(String extension) {
        String mimeType = extension.substring(1);

        // convert jpg to jpeg
        if (mimeType.equals("jpg"))
            mimeType = "jpeg";

        // Strips the leading dot and maps jpg to jpeg; File.separator is "/" on Android, so ".png"
        // yields "image/png".
        return "image" + File.separator + mimeType;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Save as file in SDK>=29 is different from SDK<29
        if (isAboveAPI29()) {
            saveScopedStorage();
        } else {
            saveLegacy();
        }
        return null;
    }

    public ImageSaver(Context context, Bitmap bitmap, String path, String filename, ImageSaverListener listener) {
        weakContext = new WeakReference<>(context);
        this.bitmap = bitmap;
        this.path = path;
        this.filename = filename;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs only when the task was not cancelled, so a save path has been set.
        listener.onSaveSuccess(file.getAbsolutePath());
        // If it is not API29, media is needed to be scanned
        if (!isAboveAPI29()) {
            // Without a MediaStore insert, this scan is what makes the new file show up in gallery
            // apps.
            MediaScannerConnection.scanFile(weakContext.get(), new String[]{file.getAbsolutePath()}, null, null);
        }
    }

    private boolean isAboveAPI29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    protected void onCancelled() {
        // Posting to the main looper delivers the failure callback as a later message on the main
        // thread.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSaveFail(file.getAbsolutePath(), errorMsg);
            }
        });
    }

    public interface ImageSaverListener {
        void onSaveSuccess(String path);

        void onSaveFail(String path, String error);
    }
}
