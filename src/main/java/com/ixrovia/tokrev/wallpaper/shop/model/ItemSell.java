/*
 * Holds one sellable item as six fields, five strings plus a list of photo strings, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (name, origin, link, cost, sale, photos), because a Parcel
 * is read back by position. Adding a field means changing both methods in step. Setters return
 * this so calls can be chained, and the no-argument constructor leaves every field null.
 */
package com.ixrovia.tokrev.wallpaper.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemSell implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild ItemSell objects from a Parcel; it delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ItemSell> CREATOR
            = new Parcelable.Creator<ItemSell>() {
        public ItemSell createFromParcel(Parcel in) {
            return new ItemSell(in);
        }

        public ItemSell[] newArray(int size) {
            return new ItemSell[size];
        }
    };

    private String name;
    private String origin;
    private String link;
    private String cost;
    private String sale;
    private ArrayList<String> photos;

    public ItemSell() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(origin);
        dest.writeString(link);
        dest.writeString(cost);
        dest.writeString(sale);
        // A null photo list is written as a null marker and comes back as null from
        // createStringArrayList.
        dest.writeStringList(photos);
    }

    public ItemSell(String name, String origin, String link, String cost, String sale, ArrayList<String> photos) {
        this.name = name;
        this.origin = origin;
        this.link = link;
        this.cost = cost;
        this.sale = sale;
        this.photos = photos;
    }

    protected ItemSell(Parcel in) {
        name = in.readString();
        origin = in.readString();
        link = in.readString();
        cost = in.readString();
        sale = in.readString();
        photos = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getCost() {
        return cost;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this item.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getSale() {
        return sale;
    }

    public ItemSell setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public ItemSell setLink(String link) {
        this.link = link;
        return this;
    }

    public ItemSell setName(String name) {
        this.name = name;
        return this;
    }

    public ItemSell setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public ItemSell setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        return this;
    }

    public ItemSell setSale(String sale) {
        this.sale = sale;
        return this;
    }
}
