/*
 * Binds MainActivity's toolbar, album list and two GIF buttons to views looked up in the source by
 * id, and routes clicks on five buttons to the activity's handler methods. bind fills the activity
 * fields and attaches a ButterKnife debouncing click listener to each clickable view. It also
 * stores each of those views on an InnerUnbinder, so that a later unbind can detach the listeners
 * and clear the fields. findRequiredView throws when a view with the id is absent, so the layout
 * must contain all seven ids.
 */
package com.ixrovia.tokrev.wallpaper.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrovia.tokrev.wallpaper.R;

@SuppressWarnings("unchecked")
public class MainActivity$$ViewBinder<T extends com.ixrovia.tokrev.wallpaper.view.main.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mLvAlbum = finder.castView(finder.findRequiredView(source, R.id.lv_album, "field 'mLvAlbum'"), R.id.lv_album, "field 'mLvAlbum'");
    // A single lookup serves both the field and the click handler, and the description string
    // names both for the error message if the view is missing.
    view = finder.findRequiredView(source, R.id.btn_gif_premium, "field 'mBtnGifPremium' and method 'gifPremiumClicked'");
    target.mBtnGifPremium = finder.castView(view, R.id.btn_gif_premium, "field 'mBtnGifPremium'");
    unbinder.gifPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gifPremiumClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gif_shop, "field 'mBtnGifShop' and method 'gifShopClicked'");
    target.mBtnGifShop = finder.castView(view, R.id.btn_gif_shop, "field 'mBtnGifShop'");
    unbinder.gifShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gifShopClicked();
      }
    });
    // The hamburger, like and shopping buttons have no activity field, so they are only found,
    // recorded and given a click handler.
    view = finder.findRequiredView(source, R.id.btn_hamburger, "method 'startSettingActivity'");
    unbinder.hamburgerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSettingActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fb_like, "method 'OnFacebookLikeClick'");
    unbinder.fbLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFacebookLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shopping, "method 'OnBtnShoppingClick'");
    unbinder.shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnShoppingClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.ixrovia.tokrev.wallpaper.view.main.MainActivity> implements Unbinder {
    private T target;

    View gifPremiumView;

    View gifShopView;

    View hamburgerView;

    View fbLikeView;

    View shoppingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails here because the first call sets target to null, so bindings can be
      // released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as released and stops the unbinder from holding
      // the activity.
      this.target = null;
    }

    /**
     * Listeners are cleared on the stored views so that they no longer reach the activity;
     * mToolbar and mLvAlbum had no listener and are only nulled.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mLvAlbum = null;
      gifPremiumView.setOnClickListener(null);
      target.mBtnGifPremium = null;
      gifShopView.setOnClickListener(null);
      target.mBtnGifShop = null;
      hamburgerView.setOnClickListener(null);
      fbLikeView.setOnClickListener(null);
      shoppingView.setOnClickListener(null);
    }
  }
}
