/*
 * Settings screen: on creation it goes fullscreen, binds its views, registers for billing
 * callbacks and shows or hides rows according to the VIP flag, the config models for update, fan
 * page, shopping and more apps, and the stored dark-mode choice. Row taps arrive through the
 * @OnClick methods, which open dialogs, start EffectActivity or hand off to MenuUtil. Preferences
 * in SharedPreferenceUtil carry state across launches: "vip" hides the premium row,
 * PREF_UPDATE_APP_NOTI backs the switch, and PREF_THEME_DARK drives the display-mode label. The
 * billing callback registered in onCreate is removed in onDestroy.
 */
package com.ixrovia.tokrev.wallpaper.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.config.fanpage.Fanpage;
import com.ixrovia.tokrev.wallpaper.config.shopping.ShopModel;
import com.ixrovia.tokrev.wallpaper.config.update.UpdateModel;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingCallback;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingManager;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.util.menu.MenuUtil;
import com.ixrovia.tokrev.wallpaper.view.dialog.DisplayModeDialog;
import com.ixrovia.tokrev.wallpaper.view.dialog.RemoveAdsDialog;
import com.ixrovia.tokrev.wallpaper.view.main.BaseActivity;
import com.ixrovia.tokrev.wallpaper.view.observables.ThemeChangeObservable;

public class SettingActivity extends BaseActivity implements MyBillingCallback {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    /**
     * Filled asynchronously by OnQuerySkuDetail and null until the billing manager reports the
     * product; the buy flow refuses to start while it is null.
     */
    private ProductDetails mSkuDetails;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.swt_notify)
    Switch mSwtNotifyUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, since the view lookups search the content view
        // just set; setSupportActionBar below then relies on mToolbar being filled.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so purchase results reach this screen only
        // while it exists.
        MyBillingManager.getInstance().addCallback(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.setting));

        // A stored VIP flag hides the premium row on every launch; OnPurchaseSuccess sets this
        // same key.
        final boolean isVip = SharedPreferenceUtil.getInstance().getBoolean("vip", false);
        if (isVip) {
            findViewById(R.id.row_setting_premium).setVisibility(View.GONE);
        }

        UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
        // The switch and its listener are set up only when the update config is enabled; otherwise
        // the row and its divider are hidden and the switch keeps its layout default.
        if (updateModel != null && updateModel.isEnable()) {
            findViewById(R.id.row_setting_notify_update).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_notify_update).setVisibility(View.VISIBLE);
            // Notifications default to on when nothing has been stored yet.
            boolean notify = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_UPDATE_APP_NOTI, true);
            mSwtNotifyUpdate.setChecked(notify);
            mSwtNotifyUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_UPDATE_APP_NOTI, isChecked);
                }
            });
        } else {
            findViewById(R.id.row_setting_notify_update).setVisibility(View.GONE);
            findViewById(R.id.underline_notify_update).setVisibility(View.GONE);
        }

        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        if (fanpage != null && fanpage.isEnable()) {
            findViewById(R.id.row_setting_fb).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_fb).setVisibility(View.GONE);
            findViewById(R.id.underline_fb).setVisibility(View.GONE);
        }

        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        if (shopModel != null && shopModel.isEnable()) {
            findViewById(R.id.row_setting_shopping).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_shop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_shopping).setVisibility(View.GONE);
            findViewById(R.id.underline_shop).setVisibility(View.GONE);
        }

        // getMoreApp() is read without a null check, so it must return a list, possibly empty; an
        // empty list hides the row.
        if (ConfigManager.getInstance().getMoreApp().size() > 0) {
            findViewById(R.id.row_setting_moreapp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_moreapp).setVisibility(View.GONE);
        }

        // Must run after the three visibility decisions above, since it reads them back; the
        // grouping row is hidden only when fan page, shopping and more apps are all gone, so
        // shopping enabled alone keeps it visible.
        if (findViewById(R.id.row_setting_fb).getVisibility() == View.GONE
                && findViewById(R.id.row_setting_shopping).getVisibility() == View.GONE
                && findViewById(R.id.row_setting_moreapp).getVisibility() == View.GONE) {
            findViewById(R.id.row_moreapp_shop_fb).setVisibility(View.GONE);
        }

        //set text display mode
        boolean dark_mode = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_THEME_DARK);
        if (dark_mode) {
            ((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.dark));
        } else {
            ((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.light));
        }
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        LogDebug.i(TAG, "OnPurchaseSuccess");
        // Storing the flag makes later launches of this screen hide the premium row; the row and
        // the banner are also hidden at once for the current view.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        findViewById(R.id.row_setting_premium).setVisibility(View.GONE);
        findViewById(R.id.banner).setVisibility(View.GONE);
    }

    @Override
    public void OnPurchaseFail() {
        // A failed purchase is only logged; the premium row stays visible, so the user can try
        // again.
        LogDebug.d(TAG, "onBillingError ");
    }

    @Override
    public void OnQuerySkuDetail(ProductDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    @Override
    public void onDestroy() {
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @OnClick(R.id.row_setting_display)
    public void settingDisplayMode() {
        DisplayModeDialog dialog = new DisplayModeDialog(new DisplayModeDialog.Listener() {
            @Override
            public void OnDisplayMode(int mode) {
                // Any mode other than DARK_MODE is stored as light.
                if (mode == DisplayModeDialog.DARK_MODE) {
                    LogDebug.i(TAG, "dark_mode");
                    SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_THEME_DARK, true);
                } else {
                    SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_THEME_DARK, false);
                }
                // Observers are told about the theme change before recreate() rebuilds this
                // activity, and the rebuilt onCreate reads PREF_THEME_DARK again for the mode
                // label.
                ThemeChangeObservable.getInstance().notifyChanged();
                recreate();
            }
        });

        dialog.show(getSupportFragmentManager(), "display_mode");
    }

    @OnClick(R.id.row_setting_premium)
    public void settingBuyPremium() {
        RemoveAdsDialog dialog = new RemoveAdsDialog(new RemoveAdsDialog.Listener() {
            @Override
            public void OnBuy() {
                try {
                    if (mSkuDetails != null) {
                        // mContext holds this activity, set in onCreate, so the cast succeeds.
                        MyBillingManager.getInstance().purchaseProduct(((Activity) mContext), mSkuDetails);
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception from starting the purchase is caught here and shown with the
                    // same generic error toast as the missing-product case.
                    LogDebug.e(TAG, e.getMessage());
                    Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "remove_ads");
    }

    @OnClick(R.id.row_setting_parallax)
    public void settingParallaxEffect() {
        startActivity(new Intent(this, EffectActivity.class));
    }

    @OnClick(R.id.row_setting_notify_update)
    public void settingNotifyUpdate() {
        // Tapping the row flips the stored value and the switch together, using the same default
        // of true as onCreate; when the switch listener is set, setChecked also fires it, and it
        // writes the same new value again.
        boolean notify = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_UPDATE_APP_NOTI, true);
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_UPDATE_APP_NOTI, !notify);
        mSwtNotifyUpdate.setChecked(!notify);
    }

    @OnClick(R.id.row_setting_shopping)
    public void settingShopping() {
        // Shopping, more apps, fan page, feedback, rating, sharing and privacy taps are forwarded
        // to MenuUtil with no extra logic here.
        MenuUtil.getInstance(this).shopping();
    }

    @OnClick(R.id.row_setting_moreapp)
    public void settingMoreApp() {
        MenuUtil.getInstance(this).moreApp();
    }

    @OnClick(R.id.row_setting_fb)
    public void settingFb() {
        MenuUtil.getInstance(this).fb();
    }

    @OnClick(R.id.row_setting_feedback)
    public void settingFeedback() {
        MenuUtil.getInstance(this).feedback();
    }

    @OnClick(R.id.row_setting_rate)
    public void settingRating() {
        MenuUtil.getInstance(this).rate();
    }

    @OnClick(R.id.row_setting_share)
    public void settingSharing() {
        MenuUtil.getInstance(this).share();
    }

    @OnClick(R.id.row_setting_about)
    public void settingAbout() {
        // About and disclaimer also pass this activity to MenuUtil.
        MenuUtil.getInstance(this).about(this);
    }

    @OnClick(R.id.row_setting_privacy)
    public void settingPrivacy() {
        MenuUtil.getInstance(this).privacyPolicy();
    }

    @OnClick(R.id.row_setting_disclaimer)
    public void settingDisclaimer() {
        MenuUtil.getInstance(this).disclaimer(this);
    }
}
