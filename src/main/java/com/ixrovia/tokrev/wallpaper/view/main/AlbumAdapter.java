/*
 * Binds a list of Album objects to RecyclerView rows inflated from item_album. onCreateViewHolder
 * inflates a row, and the ViewHolder finds its name and thumb views once. onBindViewHolder fills
 * them for a position and sets the click that reports that album to the listener. The adapter
 * keeps the list it was given and reads it on every bind and count.
 */
package com.ixrovia.tokrev.wallpaper.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.model.Album;

import java.util.ArrayList;

/**
 * Rows of albums, each with its name and thumb; a tap goes to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Album> mAlbums;
    private Listener mListener;

    public interface Listener {
        void OnItemClick(Album album);
    }

    public AlbumAdapter(Context context, ArrayList<Album> albums, Listener listener) {
        this.mContext = context;
        this.mAlbums = albums;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album album = mAlbums.get(position);
        holder.mName.setText(album.getName());
        // A recycled row would still show the previous album's image, so an empty thumb clears the
        // view instead of loading nothing.
        if (TextUtils.isEmpty(album.getThumb())) {
            Glide.with(mContext).clear(holder.mThumb);
        } else {
            Glide.with(mContext).load(album.getThumb()).into(holder.mThumb);
        }
        // Set on every bind so a recycled row reports the album it now shows, not the one it first
        // held.
        holder.itemView.setOnClickListener(v -> mListener.OnItemClick(album));
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mThumb;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.album_name);
            mThumb = itemView.findViewById(R.id.album_thumb);
        }
    }
}
