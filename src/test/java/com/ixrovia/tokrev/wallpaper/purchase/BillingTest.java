/*
 * Drives MyBillingManager with a fresh singleton for each test. Purchase results fed straight into
 * onPurchasesUpdated must reach the open MainActivity and SettingActivity and set the vip flag
 * only on success. With billing unavailable under Robolectric, no product details must arrive and
 * the buy dialog must end in an error toast.
 */
package com.ixrovia.tokrev.wallpaper.purchase;

import static com.ixrovia.tokrev.wallpaper.TestSupport.idle;
import static com.ixrovia.tokrev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ixrovia.tokrev.wallpaper.AppRunner;
import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.view.main.MainActivity;
import com.ixrovia.tokrev.wallpaper.view.setting.SettingActivity;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class BillingTest {
    private final SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance();
    private MyBillingManager billing;

    /**
     * Builds a BillingResult that holds only a response code, which is all the tests pass to
     * onPurchasesUpdated.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Before
    public void setUp() throws Exception {
        // the screens of earlier tests stay registered with the app's singleton: start from a new one
        Field instance = MyBillingManager.class.getDeclaredField("instance");
        // setAccessible lets the field be written even if it is private, and the null target works
        // because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        billing = MyBillingManager.getInstance();
        billing.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPurchaseReachesTheOpenScreensAndACancelStoresNothing() throws Exception {
        // Both screens are built before any result arrives so that they receive the purchase
        // update and hide their premium views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // A cancel with a null purchase list must leave vip unset, and the premium row stays
        // visible.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertFalse(pref.getBoolean("vip"));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.row_setting_premium).getVisibility());

        // Purchase parses its first argument as the purchase JSON; the product id here is
        // remove_ads.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\","
                + "\"purchaseState\":0,\"acknowledged\":false}", "signature");
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        assertTrue(pref.getBoolean("vip"));
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.row_setting_premium).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void withBillingUnavailableNoDetailsArriveAndBuyShowsTheError() throws Exception {
        ProductDetails[] delivered = new ProductDetails[1];
        // The callback records any delivered product details. A one-element array is used because
        // the anonymous class can only capture effectively final locals.
        billing.addCallback(new MyBillingCallback() {
            public void OnPurchaseSuccess(Purchase purchase) {
            }

            public void OnPurchaseFail() {
            }

            public void OnQuerySkuDetail(ProductDetails productDetails) {
                delivered[0] = productDetails;
            }
        });
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A condition that never holds makes idleUntil wait its full five seconds, giving any
        // connection or detail-query callbacks time to arrive.
        idleUntil(() -> false);
        setting.findViewById(R.id.row_setting_premium).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(setting.getString(R.string.unexpected_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(pref.getBoolean("vip"));
        assertEquals(null, delivered[0]);
    }
}
