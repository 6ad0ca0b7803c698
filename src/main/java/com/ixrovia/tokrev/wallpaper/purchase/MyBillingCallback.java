package com.ixrovia.tokrev.wallpaper.purchase;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

/**
 * What MyBillingManager reports to the screens that registered with it.
 */
public interface MyBillingCallback {
    void OnPurchaseSuccess(Purchase purchase);

    void OnPurchaseFail();

    void OnQuerySkuDetail(ProductDetails productDetails);
}
