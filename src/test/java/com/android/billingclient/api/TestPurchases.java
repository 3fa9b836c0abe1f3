package com.android.billingclient.api;

/** Test code alone can give the billing stand-in an owned purchase, and take it back. */
public class TestPurchases {
    public static void own(String sku) {
        BillingClient.owned.add(new Purchase(sku));
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
