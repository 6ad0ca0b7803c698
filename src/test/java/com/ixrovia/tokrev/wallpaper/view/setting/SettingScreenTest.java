/*
 * Robolectric checks of the settings screen and of the parallax effect screen it opens. The theme
 * run keeps a paused MainActivity and a SettingActivity alive and picks Dark from the display
 * dialog. It then expects both controllers to hold recreated activities with a dark theme, which
 * relies on ThemeChangeObservable reaching every open screen. The other runs seed ConfigManager,
 * the VIP flag or sensors before building an activity, since rows, the trial counter and the
 * purchase offer are decided while it is set up.
 */
package com.ixrovia.tokrev.wallpaper.view.setting;

import static com.ixrovia.tokrev.wallpaper.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.ConfigManager;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.view.main.MainActivity;
import com.ixrovia.tokrev.wallpaper.view.observables.ThemeChangeObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(AppRunner.class)
public class SettingScreenTest {
    private final SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance();

    /**
     * Resolves the theme's isLightTheme attribute, following references; non-zero data means a
     * light theme, so this gives true for light and false for dark.
     */
    private static boolean isLight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    private SettingActivity setting() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void choosingDarkStoresItAndTheOpenScreensFollow() {
        // The observable is shared, so earlier registrations are dropped and only the two screens
        // built here receive the change.
        ThemeChangeObservable.getInstance().deleteObservers();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Main is paused and stopped, so it must follow the theme even from the background.
        MainActivity oldMain = main.pause().stop().get();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity oldSetting = setting.get();
        assertTrue(isLight(oldMain));
        assertEquals("Light", ((TextView) oldSetting.findViewById(R.id.tv_display_mode)).getText());

        // The display row opens a choice dialog; idling lets it show before it is read.
        oldSetting.findViewById(R.id.row_setting_display).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the list is the dark choice; the click goes straight through the list
        // view.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();

        assertTrue(pref.getBoolean(Constants.PREF_THEME_DARK));
        // Different objects show that each controller's activity was recreated rather than
        // restyled in place.
        assertNotSame(oldMain, main.get());
        assertFalse(isLight(main.get()));
        assertNotSame(oldSetting, setting.get());
        assertFalse(isLight(setting.get()));
        assertEquals("Dark", ((TextView) setting.get().findViewById(R.id.tv_display_mode)).getText());
    }

    @Test
    public void rowsFollowTheConfigAndVip() {
        // With no update or more-app config and no VIP, the optional rows are hidden and the
        // premium row shows.
        SettingActivity bare = setting();
        for (int id : new int[]{R.id.row_setting_notify_update, R.id.row_setting_fb, R.id.row_setting_shopping,
                R.id.row_setting_moreapp, R.id.row_moreapp_shop_fb}) {
            assertEquals(View.GONE, bare.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, bare.findViewById(R.id.row_setting_premium).getVisibility());

        // An enabled update config and one more-app entry make their rows show, while VIP hides
        // the premium row.
        ConfigManager.getInstance().saveUpdate("{'enable':true,'versionCode':2,'versionName':'2','title':'t','message':'m'}");
        ConfigManager.getInstance().saveMoreApp("{'moreapp':[{'title':'A','text':'t','iconUrl':'i','mainImageUrl':'m',"
                + "'actionUrl':'https://apps.example.com/a','stars':4,'numberOfUser':1}]}");
        pref.putBoolean(Constants.PREF_VIP, true);
        SettingActivity full = setting();
        assertEquals(View.VISIBLE, full.findViewById(R.id.row_setting_notify_update).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.row_setting_moreapp).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.row_moreapp_shop_fb).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.row_setting_premium).getVisibility());

        // Tapping the notify row turns update notices off; it is read with a default of true, so
        // false means false was stored, and the switch follows.
        full.findViewById(R.id.row_setting_notify_update).performClick();
        idle();
        assertFalse(pref.getBoolean(Constants.PREF_UPDATE_APP_NOTI, true));
        assertFalse(full.mSwtNotifyUpdate.isChecked());
    }

    @Test
    public void parallaxTriesAreCountedThenThePurchaseIsOfferedButVipIsNeverCounted() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The effect screen only counts a try and listens when a rotation vector sensor exists.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        SettingActivity setting = setting();
        setting.findViewById(R.id.row_setting_parallax).performClick();
        idle();
        assertEquals(EffectActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Each launch up to MAX_PARALLAX_TRIAL adds one try and registers for the sensor, so the
        // i-th launch leaves the counter at i.
        for (int i = 1; i <= Constants.MAX_PARALLAX_TRIAL; i++) {
            EffectActivity effect = Robolectric.buildActivity(EffectActivity.class).setup().get();
            assertEquals(i, pref.getInt(Constants.PREF_PARALLAX_TRIAL, 0));
            assertTrue(shadowSensors.hasListener(effect));
        }
        // One launch past the limit leaves the count at the maximum, adds the "remove_ads" offer
        // and listens to nothing.
        EffectActivity offer = Robolectric.buildActivity(EffectActivity.class).setup().get();
        assertEquals(Constants.MAX_PARALLAX_TRIAL, pref.getInt(Constants.PREF_PARALLAX_TRIAL, 0));
        assertNotNull(offer.getSupportFragmentManager().findFragmentByTag("remove_ads"));
        assertFalse(shadowSensors.hasListener(offer));

        // A VIP skips the trial: it listens, sees no offer and adds no count.
        pref.putBoolean(Constants.PREF_VIP, true);
        EffectActivity vip = Robolectric.buildActivity(EffectActivity.class).setup().get();
        assertTrue(shadowSensors.hasListener(vip));
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("remove_ads"));
        assertEquals(Constants.MAX_PARALLAX_TRIAL, pref.getInt(Constants.PREF_PARALLAX_TRIAL, 0));
    }

    @Test
    public void withoutARotationSensorTheEffectSaysSoAndCountsNoTry() {
        // No sensor is added here, so the screen shows its no-rotation-sensor text and the counter
        // stays at 0.
        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class).setup().get();
        TextView message = effect.findViewById(R.id.effect_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(effect.getString(R.string.no_rotation_sensor), message.getText().toString());
        assertEquals(0, pref.getInt(Constants.PREF_PARALLAX_TRIAL, 0));
    }
}
