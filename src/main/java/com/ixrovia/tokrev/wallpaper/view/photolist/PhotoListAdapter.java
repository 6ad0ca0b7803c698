/*
 * Feeds a list of Photo items into a RecyclerView, inflating item_photo_list for each row and
 * filling it through ViewHolder.bind. Each bind shows a placeholder image until Glide delivers the
 * thumbnail, shows a corner label when the photo's created text matches today's date, and sends
 * taps on the image to the Listener. More photos can be appended later with addImages, which
 * redraws the whole list.
 */
package com.ixrovia.tokrev.wallpaper.view.photolist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.czy1121.view.CornerLabelView;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private Listener mListener;

    public PhotoListAdapter(ArrayList<Photo> photos, Listener listener) {
        // The list is stored by reference, so later addImages calls also grow the caller's list,
        // and getItemCount reads its current size.
        this.mPhotoList = photos;
        this.mListener = listener;
    }

    public void addImages(ArrayList<Photo> images) {
        mPhotoList.addAll(images);
        // A full refresh rebinds every visible row, not just the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoListAdapter.ViewHolder holder, int position) {
        holder.bind(mPhotoList.get(position), position);
    }

    @NonNull
    @Override
    public PhotoListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while leaving the
        // attaching itself to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photo_list, parent, false
        );
        return new PhotoListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public interface Listener {
        void OnItemClick(Photo photo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView mImageView;

        @BindView(R.id.photo_nonce)
        ImageView mImagePhotoNonce;

        @BindView(R.id.tv_label_new)
        CornerLabelView mTvLabelNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Photo photo, int position) {
            // A recycled view may still show the previous item's label and a hidden placeholder.
            mTvLabelNew.setVisibility(View.GONE);
            mImagePhotoNonce.setVisibility(View.VISIBLE);
            // Without a created value the label stays hidden from the reset above.
            if (photo.getCreated() != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.FORMAT_DATE);
                String dateNow = dateFormat.format(new Date());
                // The label shows only when today's date, formatted with Constants.FORMAT_DATE,
                // equals the created text apart from letter case; a photo created yesterday, or
                // stored in another format, gets no label.
                if(dateNow.equalsIgnoreCase(photo.getCreated())) {
                    mTvLabelNew.setVisibility(View.VISIBLE);
                } else {
                    mTvLabelNew.setVisibility(View.GONE);
                }
            }
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(mImageView.getContext())
                    .load(photo.getThumbnail())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; the placeholder
                            // stays visible because only a successful load hides it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Swaps the placeholder for the loaded thumbnail; returning false
                            // below lets Glide still set the drawable into mImageView.
                            mImagePhotoNonce.setVisibility(View.GONE);
                            mImageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .apply(options)
                    .into(mImageView);
            // The listener is replaced on every bind so a recycled holder reports the photo it
            // currently shows, not an earlier one.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.OnItemClick(photo);
                }
            });
        }
    }
}
