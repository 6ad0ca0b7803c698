/*
 * Runs a tilt effect on the newest stored photo and gates it behind a trial count or a vip flag
 * kept in preferences. onCreate registers for billing news and stops with a message when there is
 * no rotation sensor. For a non-vip user it either counts a try or offers premium. mSensorManager
 * is set only when onCreate reaches its end, and onResume and onPause register the sensor only
 * then. A successful purchase sets vip and recreates the screen.
 */
package com.ixrovia.tokrev.wallpaper.view.setting;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.core.database.DBHelper;
import com.ixrovia.tokrev.wallpaper.core.model.Photo;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingCallback;
import com.ixrovia.tokrev.wallpaper.purchase.MyBillingManager;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.SensorUtil;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.view.dialog.RemoveAdsDialog;
import com.ixrovia.tokrev.wallpaper.view.main.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the newest wallpaper moving with the rotation-vector sensor. A user without vip has
 * MAX_PARALLAX_TRIAL tries; after them the premium purchase is offered instead.
 */
public class EffectActivity extends BaseActivity implements SensorEventListener, MyBillingCallback {
    private SensorManager mSensorManager;
    private ImageView mImage;
    /**
     * Remove-ads details from MyBillingManager; they stay null until OnQuerySkuDetail delivers
     * them.
     */
    private ProductDetails mSkuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        mImage = findViewById(R.id.effect_image);
        // Registered before the early returns so the details reach this screen even when premium
        // is offered.
        MyBillingManager.getInstance().addCallback(this);

        if (!SensorUtil.hasRotationSensor(this)) {
            TextView message = findViewById(R.id.effect_message);
            message.setText(R.string.no_rotation_sensor);
            message.setVisibility(View.VISIBLE);
            return;
        }
        SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance();
        if (!pref.getBoolean(Constants.PREF_VIP)) {
            int trial = pref.getInt(Constants.PREF_PARALLAX_TRIAL, 0);
            // Counts are only read and raised for non-vip users. If MAX_PARALLAX_TRIAL were 3,
            // stored counts 0, 1 and 2 would show the effect and store 1, 2 and 3, and the next
            // visit would offer premium.
            if (trial >= Constants.MAX_PARALLAX_TRIAL) {
                offerPremium();
                return;
            }
            pref.putInt(Constants.PREF_PARALLAX_TRIAL, trial + 1);
        }
        // getPhotos(null) returns every album newest first, so index 0 is the newest photo; with
        // none stored the image stays empty.
        ArrayList<Photo> photos = DBHelper.getInstance().getPhotos(null);
        if (!photos.isEmpty()) {
            Glide.with(this).load(photos.get(0).getPath()).into(mImage);
        }
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private void offerPremium() {
        new RemoveAdsDialog(() -> {
            // Buying needs the details; tapping buy before they arrive only shows an error toast.
            if (mSkuDetails != null) {
                MyBillingManager.getInstance().purchaseProduct(this, mSkuDetails);
            } else {
                Toast.makeText(this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
            }
        }).show(getSupportFragmentManager(), "remove_ads");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    /**
     * Shifts the image against the device's tilt, by up to a tenth of its size.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        // The rotation vector becomes a 3x3 matrix and then azimuth, pitch and roll in radians.
        // Roll moves the image sideways and pitch moves it up and down. sin keeps each factor in
        // -1..1, so a 30 degree roll on a 1000-pixel-wide image gives 1000 * 0.1 * 0.5 = 50
        // pixels.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        mImage.setTranslationX(mImage.getWidth() * 0.1f * (float) Math.sin(orientation[2]));
        mImage.setTranslationY(mImage.getHeight() * 0.1f * (float) Math.sin(orientation[1]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_VIP, true);
        Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        // recreate reruns onCreate, which with vip now true skips the trial check and starts the
        // effect.
        recreate();
    }

    @Override
    public void OnPurchaseFail() {
    }

    @Override
    public void OnQuerySkuDetail(ProductDetails productDetails) {
        mSkuDetails = productDetails;
    }

    @Override
    protected void onDestroy() {
        // Removed so the manager no longer holds or calls this destroyed screen.
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }
}
