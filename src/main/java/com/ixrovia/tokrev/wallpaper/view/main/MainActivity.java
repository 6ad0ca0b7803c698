/*
 * Runs the app's home screen: a list of albums taken from ConfigManager, where tapping an album
 * opens PhotoListActivity with that album as an extra. The activity registers as a billing
 * callback in onCreate and unregisters in onDestroy. OnQuerySkuDetail stores the product that the
 * premium dialog's buy action later purchases, and a successful purchase sets the "vip" preference
 * and hides the ad banner. Each onResume raises the open count and uses it to decide whether the
 * shop or premium GIF button is shown. The back button either finishes at once or shows a rating
 * dialog, depending on stored preferences.
 */
package com.ixrovia.tokrev.wallpaper.view.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.otaku.ad.waterfall.AdsManager;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.config.fanpage.Fanpage;
import com.ixrovia.tokrev.wallpaper.config.shopping.ShopModel;
import com.ixrovia.tokrev.wallpaper.config.update.UpdateModel;
import com.ixrovia.tokrev.wallpaper.core.model.Album;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingCallback;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingManager;
import com.ixrovia.tokrev.wallpaper.util.AppInfoUtil;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.util.menu.MenuUtil;
import com.ixrovia.tokrev.wallpaper.view.dialog.AppUpdateDialog;
import com.ixrovia.tokrev.wallpaper.view.dialog.RemoveAdsDialog;
import com.ixrovia.tokrev.wallpaper.view.photolist.PhotoListActivity;
import com.ixrovia.tokrev.wallpaper.view.setting.SettingActivity;
import com.ixrovia.tokrev.wallpaper.view.support.rating.FiveStarsDialog;
import com.ixrovia.tokrev.wallpaper.view.support.rating.NegativeReviewListener;
import com.ixrovia.tokrev.wallpaper.view.support.rating.NeverRateAppListener;
import com.ixrovia.tokrev.wallpaper.view.support.rating.NotNowListener;
import com.ixrovia.tokrev.wallpaper.view.support.rating.ReviewListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MyBillingCallback {
    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private String mQueryString = "";
    private SearchView mSearchView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.lv_album)
    RecyclerView mLvAlbum;

    private AlbumAdapter mAdapter;
    /**
     * Set to this in onCreate, which is why the purchase code can cast it to Activity.
     */
    private Context mContext;

    @BindView(R.id.btn_gif_premium)
    ImageView mBtnGifPremium;

    @BindView(R.id.btn_gif_shop)
    ImageView mBtnGifShop;
    /**
     * Stays null until the billing manager reports product details; the buy action checks for null
     * before purchasing.
     */
    private ProductDetails mSkuDetails;

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; the grant result is ignored and nothing changes either
     * way.
     */
    private ActivityResultLauncher<String> perLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
            });

    private void requestNotificationPerm() {
        // The prompt appears only on Android 13 or later, when the permission is not yet granted
        // and no rationale is due; in every other case the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // Directly ask for the permission
            perLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        LogDebug.i(TAG, "onProductPurchased");
        // The purchase is remembered in shared preferences under the key "vip".
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        // Hides the banner container at once, without waiting for the next launch.
        findViewById(R.id.banner).setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_gif_premium)
    public void gifPremiumClicked() {
        new RemoveAdsDialog(new RemoveAdsDialog.Listener() {
            @Override
            public void OnBuy() {
                try {
                    // If product details have not arrived yet, the user gets an error toast
                    // instead of a purchase flow.
                    if (mSkuDetails != null) {
                        MyBillingManager.getInstance().purchaseProduct((Activity) MainActivity.this.mContext, mSkuDetails);
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogDebug.e(TAG, e.getMessage());
                    Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                }
            }
        }).show(getSupportFragmentManager(), "remove_ads");
    }

    @Override
    public void onBackPressed() {
        // Example flow: on the first back press PREF_FIRST_TIME is false, so it is set to true and
        // the activity finishes without a dialog; on later back presses it is true, so the rating
        // dialog appears until PREF_NEVER_SHOW_RATE_APP is set.
        if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, false)) {
            finish();
        } else {
            if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_FIRST_TIME, false)) {
                FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, getResources().getString(R.string.email));
                fiveStarsDialog
                        .setRateText(getResources().getString(R.string.rate_dialog_content))
                        .setTitle(getResources().getString(R.string.rate_dialog_title))
                        .setForceMode(true)
                        .setStarColor(Color.parseColor("#FFD600"))
                        .setReviewListener(new ReviewListener() {
                            // The review, negative review and never-rate listeners all set the
                            // never-show flag, so once any of them fires, back simply finishes.
                            @Override
                            public void onReview(int i) {
                                LogDebug.i(TAG, "onReview");
                                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);
                            }
                        }).setNegativeReviewListener(new NegativeReviewListener() {
                            @Override
                            public void onNegativeReview(int i) {
                                LogDebug.i(TAG, "onNegativeReview");
                                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);
                            }
                        }).setNeverRateAppListener(new NeverRateAppListener() {
                            @Override
                            public void OnNeverRateApp() {
                                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);
                                LogDebug.i(TAG, "setNeverRateAppListener");
                            }
                        }).setNotNowListener(new NotNowListener() {
                            @Override
                            public void OnNotNowReview() {
                                // Not now closes the screen but leaves the flags unchanged, so the
                                // dialog appears again on the next back press.
                                MainActivity.this.finish();
                            }
                        })
                        .setUpperBound(4)
                        .showAfter(0);
            } else {
                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_FIRST_TIME, true);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogDebug.i(TAG, "onCreate()");
        mContext = this;
        // Full screen is requested before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Paired with removeCallback in onDestroy so the billing manager does not call this
        // activity after it is gone.
        MyBillingManager.getInstance().addCallback(this);

        // Binding must follow setContentView so the views exist; mLvAlbum and the GIF buttons are
        // used below and in onResume.
        ButterKnife.bind(this);
        requestNotificationPerm();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar serves as the action bar with its title hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        AdsManager.getInstance().showBanner(this, findViewById(R.id.banner));

        UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
        // Example: with version code 10 installed, an enabled config with code 12 shows the
        // dialog, while code 10 or a null or disabled model does not; the preference defaults to
        // true, so the dialog shows unless it was turned off.
        if (updateModel != null && updateModel.isEnable() && AppInfoUtil.getVersionCode(this) < updateModel.getVersionCode()) {
            if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_UPDATE_APP_NOTI, true)) {
                new AppUpdateDialog(updateModel, new AppUpdateDialog.Listener() {
                    @Override
                    public void OnUpdateNow() {
                        // Update now is passed to MenuUtil's rate action.
                        MenuUtil.getInstance(mContext).rate();
                    }
                }).show(getSupportFragmentManager(), "update");
            }
        }


        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        // A missing or disabled fanpage config hides the like button; the shop button below
        // follows the same rule.
        if (fanpage != null && fanpage.isEnable()) {
            findViewById(R.id.btn_fb_like).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb_like).setVisibility(View.GONE);
        }

        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        if (shopModel != null && shopModel.isEnable()) {
            findViewById(R.id.btn_shopping).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_shopping).setVisibility(View.GONE);
        }

        LinearLayoutManager lLayout = new LinearLayoutManager(this);
        mLvAlbum.setLayoutManager(lLayout);

        ArrayList<Album> album_list = ConfigManager.getInstance().getAlbums();
        LogDebug.i(TAG, "album_list: " + album_list.size());

        for (Album album : album_list) {
            LogDebug.i(TAG, "album_list: " + album.getId());
        }
        // The Album is passed in the intent, which compiles only because Album is Serializable or
        // Parcelable.
        mAdapter = new AlbumAdapter(this, album_list, new AlbumAdapter.Listener() {
            @Override
            public void OnItemClick(Album album) {
                Intent intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra(Constants.INTENT_EXTRA_ALBUM, album);
                startActivity(intent);
            }
        });
        mLvAlbum.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no billing result reaches a destroyed activity.
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item opens settings, the same target as the hamburger button.
        if (id == android.R.id.home) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count rises on every resume, including returns from screens opened here.
        ConfigManager.getInstance().increaseOpenCount();
        LogDebug.i(TAG, "onResume_" + ConfigManager.getInstance().getOpenCount());
        // Example: counts 5 and 10 show the shop GIF, but only while the shop config is enabled;
        // any other count hides it.
        if (ConfigManager.getInstance().getOpenCount() % 5 == 0) {
            ShopModel shopModel = ConfigManager.getInstance().getShopModel();
            if (shopModel != null && shopModel.isEnable()) {
                mBtnGifShop.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                Glide.with(this)
                        .asGif()
                        .load(R.drawable.gif_shop)
                        .apply(requestOptions)
                        .into(mBtnGifShop);
            } else {
                mBtnGifShop.setVisibility(View.GONE);
            }
        } else {
            mBtnGifShop.setVisibility(View.GONE);
        }

        // Example: counts 7 and 14 show the premium GIF, while 35 shows only the shop GIF, because
        // multiples of 5 are excluded here and the two buttons never show together.
        if (ConfigManager.getInstance().getOpenCount() % 7 == 0 && ConfigManager.getInstance().getOpenCount() % 5 != 0) {
            mBtnGifPremium.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.gif_diamond)
                    .apply(requestOptions)
                    .into(mBtnGifPremium);
        } else {
            mBtnGifPremium.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.btn_hamburger)
    public void startSettingActivity() {
        // Opens the same settings screen as the home menu item.
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.btn_shopping)
    public void OnBtnShoppingClick() {
        // The shopping button and the shop GIF lead to the same MenuUtil action.
        MenuUtil.getInstance(this).shopping();
    }

    @OnClick(R.id.btn_fb_like)
    public void OnFacebookLikeClick() {
        MenuUtil.getInstance(this).fb();
    }

    @Override
    public void OnPurchaseFail() {
        // A failed purchase is only logged, and the user sees nothing.
        LogDebug.d(TAG, "onBillingError ");
    }

    @Override
    public void OnQuerySkuDetail(ProductDetails productDetails) {
        // Each report replaces the stored product, so the buy action uses the most recent one.
        mSkuDetails = productDetails;
    }

    @OnClick(R.id.btn_gif_shop)
    public void gifShopClicked() {
        MenuUtil.getInstance(this).shopping();
    }
}
