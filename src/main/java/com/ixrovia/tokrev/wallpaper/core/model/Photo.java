/*
 * Holds one wallpaper photo's metadata (album, name, path, thumbnail, creation text and two
 * integer counters) and lets it pass through an Android Parcel. writeToParcel and the Parcel
 * constructor write and read the seven fields in one fixed order, so the two must change together.
 * Each setter returns the same object so calls can be chained, as PhotoFetcher does when it builds
 * a Photo from JSON.
 */
package com.ixrovia.tokrev.wallpaper.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

	private String album;
	private String name;
	private String path;
	private String thumbnail;
	private String created;
	private int like;
	private int favourite;

	public Photo() {
	}

	/**
	 * Field order here is the contract with Photo(Parcel): the five strings in declaration order,
	 * then like, then favourite. Reordering one side alone makes values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.album);
		dest.writeString(this.name);
		dest.writeString(this.path);
		dest.writeString(this.thumbnail);
		dest.writeString(this.created);
		dest.writeInt(this.like);
		dest.writeInt(this.favourite);
	}

	/**
	 * The title argument is stored in the name field.
	 */
	public Photo(String album, String title, String path, String thumbnail, String created,
			int like, int favourite) {
		this.album = album;
		this.name = title;
		this.path = path;
		this.thumbnail = thumbnail;
		this.created = created;
		this.like = like;
		this.favourite = favourite;
	}

	protected Photo(Parcel in) {
		this.album = in.readString();
		this.name = in.readString();
		this.path = in.readString();
		this.thumbnail = in.readString();
		this.created = in.readString();
		this.like = in.readInt();
		this.favourite = in.readInt();
	}

	/**
	 * The Parcelable contract requires this static field; createFromParcel delegates to the
	 * protected Parcel constructor.
	 */
	public static final Creator<Photo> CREATOR = new Creator<Photo>() {
		@Override
		public Photo createFromParcel(Parcel source) {
			return new Photo(source);
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAlbum() {
		return album;
	}

	public String getCreated() {
		return created;
	}

	public int getFavourite() {
		return favourite;
	}

	public int getLike() {
		return like;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Returns this, so calls chain as in new Photo().setThumbnail(a).setPath(b).
	 */
	public Photo setAlbum(String album) {
		this.album = album;
		return this;
	}

	public Photo setCreated(String created) {
		this.created = created;
		return this;
	}

	public Photo setFavourite(int favourite) {
		this.favourite = favourite;
		return this;
	}

	public Photo setLike(int like) {
		this.like = like;
		return this;
	}

	public Photo setName(String title) {
		this.name = title;
		return this;
	}

	public Photo setPath(String path) {
		this.path = path;
		return this;
	}

	public Photo setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		return this;
	}
	
}
