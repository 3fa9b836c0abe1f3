/*
 * Sets up app-wide state at process start: Firebase Analytics, a Play Billing connection and,
 * unless ads are removed, a preloaded interstitial ad. The billing check runs in a connection
 * callback and sets the static remove_ads flag when an in-app purchase with SKU "remove_ads"
 * exists. Other classes read the static flag and the static interstitial, as HelloFragment does on
 * each tap.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class MyApplication extends Application implements PurchasesUpdatedListener {

    public static AdRequest adRequest ;
    public static InterstitialAd interstitial ;
    /**
     * Static and app-wide; it starts false and is only ever set to true.
     */
    public static boolean remove_ads = false ;
    public static String ads = "";
    BillingClient billingClient;
    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setUpBillingClient();

        // The billing result arrives through a callback, so this reads whatever value the flag
        // holds so far. HelloFragment checks the flag again on each tap.
        if (!remove_ads) {

            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            interstitial = new InterstitialAd(this);

            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adRequest = new AdRequest.Builder().build();

            // The interstitial is preloaded here so it can be shown at once later; HelloFragment
            // requests the next ad after each one closes.
            interstitial.loadAd(adRequest);
        }
    }

    private void setUpBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only in-app purchases are queried. A null list is skipped, and the loop
                    // stops at the first "remove_ads" match.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (purchasesResult.getPurchasesList() != null) {
                        for (Purchase item : purchasesResult.getPurchasesList()) {
                            if (item.getSku().equals("remove_ads")) {
                                remove_ads = true;
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }




    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }
}
