/*
 * Carries an album's id, name and thumb between screens as a Parcelable. writeToParcel writes the
 * three strings and the Parcel constructor reads them back in the same order: id, name, thumb.
 * Changing one side without the other mixes the fields up. CREATOR is how the platform rebuilds an
 * Album from the parcel.
 */
package com.ixrovia.tokrev.wallpaper.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable album record, so it can travel as an intent extra.
 */
public class Album implements Parcelable {

    private String id;
    private String name;
    private String thumb;

    public Album(String id, String name, String thumb) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
    }

    protected Album(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written holds a file descriptor.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
