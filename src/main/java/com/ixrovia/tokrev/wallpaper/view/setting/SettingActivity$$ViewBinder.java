/*
 * Wires SettingActivity's toolbar, collapsing toolbar and notification switch fields to their
 * views, and attaches click handlers on thirteen setting rows that call the matching setting
 * methods on the activity. bind walks the ids in order and stores each row view in the returned
 * InnerUnbinder, so unbind can later null the fields and detach every row listener. A required
 * view that is missing or of the wrong type makes bind fail at that id.
 */
package com.ixrovia.tokrev.wallpaper.view.setting;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrovia.tokrev.wallpaper.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each row view can be recorded on it as soon as
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field or method in the error raised when the id is missing.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.swt_notify, "field 'mSwtNotifyUpdate'");
    target.mSwtNotifyUpdate = (Switch) finder.castView(view, R.id.swt_notify, "field 'mSwtNotifyUpdate'");
    // Row views are kept on the unbinder because the activity has no field for them, and unbind
    // needs them to remove the listeners.
    view = (View) finder.findRequiredView(source, R.id.row_setting_parallax, "method 'settingParallaxEffect'");
    unbinder.rowSettingParallax = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap runs
    // settingParallaxEffect once; doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingParallaxEffect();
      }
    });
    // The display mode, shopping, more apps, fan page, feedback, rating, sharing, about, privacy,
    // disclaimer and premium rows below follow the same find, record and attach pattern; only the
    // id and the called method differ.
    view = (View) finder.findRequiredView(source, R.id.row_setting_display, "method 'settingDisplayMode'");
    unbinder.rowSettingDisplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingDisplayMode();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_shopping, "method 'settingShopping'");
    unbinder.rowSettingShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingShopping();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_moreapp, "method 'settingMoreApp'");
    unbinder.rowSettingMoreapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingMoreApp();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_fb, "method 'settingFb'");
    unbinder.rowSettingFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingFb();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_feedback, "method 'settingFeedback'");
    unbinder.rowSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingFeedback();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_rate, "method 'settingRating'");
    unbinder.rowSettingRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingRating();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_share, "method 'settingSharing'");
    unbinder.rowSettingShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingSharing();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_about, "method 'settingAbout'");
    unbinder.rowSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingAbout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_privacy, "method 'settingPrivacy'");
    unbinder.rowSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingPrivacy();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_disclaimer, "method 'settingDisclaimer'");
    unbinder.rowSettingDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingDisclaimer();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.row_setting_premium, "method 'settingBuyPremium'");
    unbinder.rowSettingPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingBuyPremium();
      }
    });
    // The notify-update row is bound even when onCreate hides it; a hidden row simply receives no
    // taps.
    view = (View) finder.findRequiredView(source, R.id.row_setting_notify_update, "method 'settingNotifyUpdate'");
    unbinder.rowSettingNotifyUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingNotifyUpdate();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass that does extra cleanup in
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the thirteen row views between bind and unbind; the row fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View rowSettingParallax;

    View rowSettingDisplay;

    View rowSettingShopping;

    View rowSettingMoreapp;

    View rowSettingFb;

    View rowSettingFeedback;

    View rowSettingRate;

    View rowSettingShare;

    View rowSettingAbout;

    View rowSettingPrivacy;

    View rowSettingDisclaimer;

    View rowSettingPremium;

    View rowSettingNotifyUpdate;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once cleared, target is null, so a second unbind throws instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled first, then each row's listener is removed; the listeners capture the
     * activity, so leaving them set would keep it reachable from its views. Every row field must
     * have been set by bind, or this throws a NullPointerException.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mCollapsingToolbarLayout = null;
      target.mSwtNotifyUpdate = null;
      rowSettingParallax.setOnClickListener(null);
      rowSettingDisplay.setOnClickListener(null);
      rowSettingShopping.setOnClickListener(null);
      rowSettingMoreapp.setOnClickListener(null);
      rowSettingFb.setOnClickListener(null);
      rowSettingFeedback.setOnClickListener(null);
      rowSettingRate.setOnClickListener(null);
      rowSettingShare.setOnClickListener(null);
      rowSettingAbout.setOnClickListener(null);
      rowSettingPrivacy.setOnClickListener(null);
      rowSettingDisclaimer.setOnClickListener(null);
      rowSettingPremium.setOnClickListener(null);
      rowSettingNotifyUpdate.setOnClickListener(null);
    }
  }
}
