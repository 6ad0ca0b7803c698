/*
 * Connects PhotoListAdapter.ViewHolder's three view fields to the views with ids photo,
 * photo_nonce and tv_label_new inside a list item, and returns an Unbinder that clears them again.
 * bind must run before the holder touches those fields, and unbind may run once afterwards.
 */
package com.ixrovia.tokrev.wallpaper.view.photolist;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.czy1121.view.CornerLabelView;
import com.ixrovia.tokrev.wallpaper.R;

public class PhotoListAdapter$ViewHolder$$ViewBinder<T extends PhotoListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails if the id is absent from the source or the view has a different type; the
    // quoted field name is the label used in that failure message.
    view = (View) finder.findRequiredView(source, R.id.photo, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.photo, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.photo_nonce, "field 'mImagePhotoNonce'");
    target.mImagePhotoNonce = (ImageView) finder.castView(view, R.id.photo_nonce, "field 'mImagePhotoNonce'");
    view = (View) finder.findRequiredView(source, R.id.tv_label_new, "field 'mTvLabelNew'");
    target.mTvLabelNew = (CornerLabelView) finder.castView(view, R.id.tv_label_new, "field 'mTvLabelNew'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than doing nothing, because target is nulled after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
      target.mImagePhotoNonce = null;
      target.mTvLabelNew = null;
    }
  }
}
