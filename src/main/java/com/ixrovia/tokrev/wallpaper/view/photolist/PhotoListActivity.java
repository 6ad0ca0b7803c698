/*
 * Lists one album's photos in a three-column grid and saves a tapped photo as an image file.
 * onCreate takes the Album from the intent extra, names the toolbar after it and reads the rows
 * from DBHelper. OnItemClick loads the photo's path as a Bitmap with Glide and, once it is ready,
 * hands it to ImageSaver. A save that succeeds or fails, or a load that fails, ends in a short
 * toast.
 */
package com.ixrovia.tokrev.wallpaper.view.photolist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.core.model.Album;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.ImageSaver;
import com.ixrovia.tokrev.wallpaper.view.main.BaseActivity;

/**
 * The photos of the album in the intent, newest first; a tap saves the photo under Pictures.
 */
public class PhotoListActivity extends BaseActivity implements PhotoListAdapter.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that BaseActivity's theme is set before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        Album album = getIntent().getParcelableExtra(Constants.INTENT_EXTRA_ALBUM);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(album.getName());

        RecyclerView lvPhoto = findViewById(R.id.lv_photo);
        lvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The album's id is passed as the album column filter, so rows match when their album
        // value equals that id. The list is read once here and not refreshed while the screen is
        // open.
        lvPhoto.setAdapter(new PhotoListAdapter(DBHelper.getInstance().getPhotos(album.getId()), this));
    }

    @Override
    public void OnItemClick(Photo photo) {
        Glide.with(this).asBitmap().load(photo.getPath()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                new ImageSaver(PhotoListActivity.this, bitmap, Constants.PHOTO_SAVE_DIR,
                        String.valueOf(System.currentTimeMillis()), new ImageSaver.ImageSaverListener() {
                    @Override
                    public void onSaveSuccess(String path) {
                        toast(getString(R.string.photo_saved, path));
                    }

                    @Override
                    public void onSaveFail(String path, String error) {
                        toast(getString(R.string.photo_save_failed));
                    }
                }).execute();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                toast(getString(R.string.photo_save_failed));
            }

            // Left empty since the bitmap is handed off at once and nothing here keeps it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
