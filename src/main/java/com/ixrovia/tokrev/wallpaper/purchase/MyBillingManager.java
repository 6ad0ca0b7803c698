/*
 * Wraps the billing client for the single remove-ads in-app product. init builds the client with
 * this class as the purchase listener and connects; a successful setup triggers
 * queryProductDetails, whose result is cached and handed to every registered callback. Screens
 * register with addCallback, start a purchase with purchaseProduct, and hear the outcome through
 * onPurchasesUpdated. init must run first, since the query and purchaseProduct both use the client
 * it creates.
 */
package com.ixrovia.tokrev.wallpaper.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sells the one remove-ads product through the billing library and tells the registered callbacks
 * its details and each purchase's outcome.
 */
public class MyBillingManager implements PurchasesUpdatedListener {
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";
    private static MyBillingManager instance;

    private final String TAG = getClass().getSimpleName();
    /**
     * Screens waiting for product details or purchase results. Each loop over it runs on a copy,
     * so a callback that adds or removes one while being told does not break the loop.
     */
    private final List<MyBillingCallback> mCallbacks = new ArrayList<>();
    private BillingClient mBillingClient;
    /**
     * Cached result of the details query; it is null until the query succeeds, and addCallback
     * only replays it when it is set.
     */
    private ProductDetails mProductDetails;

    public static MyBillingManager getInstance() {
        if (instance == null) {
            instance = new MyBillingManager();
        }
        return instance;
    }

    /**
     * Connects to the store and, once connected, asks for the remove-ads product's details.
     */
    public void init(Context context) {
        mBillingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogDebug.i(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                // Details are asked for only after an OK setup; any other code, and a later
                // disconnection, are only logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogDebug.i(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void queryProductDetails() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_REMOVE_ADS)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        mBillingClient.queryProductDetailsAsync(params, (billingResult, list) -> {
            // Only the first product in the list is kept; an OK answer with an empty list leaves
            // mProductDetails null.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                mProductDetails = list.get(0);
                for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.OnQuerySkuDetail(mProductDetails);
                }
            }
        });
    }

    /**
     * Registers a callback; it gets the product's details at once when they are known.
     */
    public void addCallback(MyBillingCallback callback) {
        mCallbacks.add(callback);
        if (mProductDetails != null) {
            callback.OnQuerySkuDetail(mProductDetails);
        }
    }

    public void removeCallback(MyBillingCallback callback) {
        mCallbacks.remove(callback);
    }

    public void purchaseProduct(Activity activity, ProductDetails productDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                        .newBuilder().setProductDetails(productDetails).build()))
                .build();
        // The result is not returned here; it arrives later through onPurchasesUpdated.
        mBillingClient.launchBillingFlow(activity, params);
    }

    /**
     * A purchased product is acknowledged and reported as a success; a cancelled or failed
     * purchase is reported as a failure. A pending one is reported once it completes.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, or an OK code with a null list counts as one
        // failure told to every callback.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
                callback.OnPurchaseFail();
            }
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in any state but PURCHASED, such as PENDING, are skipped here with no
            // callback.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Only a purchase not yet acknowledged is acknowledged. The acknowledge result is only
            // logged, and success is reported without waiting for it.
            if (!purchase.isAcknowledged()) {
                mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> LogDebug.i(TAG, "acknowledged: " + result.getResponseCode()));
            }
            // Success is told once per purchased item, so a list with two purchased items calls
            // OnPurchaseSuccess twice on each callback.
            for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
                callback.OnPurchaseSuccess(purchase);
            }
        }
    }
}
