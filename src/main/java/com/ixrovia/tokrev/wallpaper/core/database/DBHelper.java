/*
 * Keeps one shared SQLite handle for the photo table. initDatabase opens or creates the database
 * and the table, and it must run before insertPhoto or getPhotos, because both use the handle it
 * sets. insertPhoto adds rows, and getPhotos reads them back as Photo objects, filtered by album
 * and sorted.
 */
package com.ixrovia.tokrev.wallpaper.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.util.Constants;

import java.util.ArrayList;

/**
 * The local photo database, in the app's databases folder. A photo's path is unique, so a photo
 * fetched again is not stored twice.
 */
public class DBHelper {
    private static final String TABLE_PHOTO = "photo";
    private static DBHelper instance;

    private SQLiteDatabase mDatabase;

    public static DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public void initDatabase(Context context) {
        mDatabase = context.openOrCreateDatabase(Constants.DB_NAME, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets initDatabase run again without error and keeps the rows already
        // stored; the UNIQUE path column is what makes a repeated photo a conflict.
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PHOTO + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " album TEXT, name TEXT, path TEXT UNIQUE, thumbnail TEXT, created TEXT,"
                + " likes INTEGER, favourite INTEGER)");
    }

    public void insertPhoto(Photo photo) {
        ContentValues values = new ContentValues();
        values.put("album", photo.getAlbum());
        values.put("name", photo.getName());
        values.put("path", photo.getPath());
        values.put("thumbnail", photo.getThumbnail());
        values.put("created", photo.getCreated());
        values.put("likes", photo.getLike());
        values.put("favourite", photo.getFavourite());
        // With CONFLICT_IGNORE a second photo with the same path is dropped and the stored row is
        // left as it was, so its likes and favourite are not updated by the newer values.
        mDatabase.insertWithOnConflict(TABLE_PHOTO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The photos of one album, or of all albums when album is null, newest first.
     */
    public ArrayList<Photo> getPhotos(String album) {
        ArrayList<Photo> list = new ArrayList<>();
        // A null album passes no selection, so every row comes back. created is TEXT, so it sorts
        // as a string; rows with equal created fall back to the higher id, the later insert,
        // first.
        try (Cursor c = mDatabase.query(TABLE_PHOTO, null, album == null ? null : "album = ?",
                album == null ? null : new String[]{album}, null, null, "created DESC, id DESC")) {
            while (c.moveToNext()) {
                list.add(new Photo(c.getString(c.getColumnIndexOrThrow("album")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("path")),
                        c.getString(c.getColumnIndexOrThrow("thumbnail")),
                        c.getString(c.getColumnIndexOrThrow("created")),
                        c.getInt(c.getColumnIndexOrThrow("likes")),
                        c.getInt(c.getColumnIndexOrThrow("favourite"))));
            }
        }
        return list;
    }
}
