package com.zennetro.kay.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zennetro.kay.googleplay.sku.IabHelper;
import com.zennetro.kay.googleplay.sku.IabResult;
import com.zennetro.kay.googleplay.sku.Inventory;
import com.zennetro.kay.googleplay.sku.Purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * GooglePlayManager manages all the Google play operation.
 */
public class GooglePlayManager {

    // Google play helper object
    private IabHelper helper;
    /**
     * These listeners are fields because each one is handed to the helper later, and
     * purchaseListener reads consumeListener only when it runs.
     */
    private IabHelper.QueryInventoryListener inventoryListener;
    private IabHelper.ConsumeFinishedListener consumeListener;
    private IabHelper.PurchaseFinishedListener purchaseListener;

    // product information
    private String pendingSku;
    // Told about the outcome of the purchase started by the latest setup call.
    private ResultCallback<Map<String, String>> resultCallback;

    // singleton
    private static Object lock = new Object();
    /**
     * There is one instance per process, so pendingSku and helper carry over between setup calls.
     */
    private static GooglePlayManager instance;
    private GooglePlayManager() {}
    public static GooglePlayManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new GooglePlayManager();
            }
        }
        return instance;
    }

    /**
     * Setup Google Play service helper object.
     * @param activity  The activity.
     * @param callback  The pointer of callback function.
     */
    public void setup(final Activity activity, final String productId, final String devPayloadId, String playKey, final String customId, String goodsName, String goodsPrice, String goodsCurrency, final ResultCallback<Map<String, String>> callback) {
        // Initialize the Google Play service helper
        helper = new IabHelper(activity, playKey);
        resultCallback = callback;

        // Initialize Google Play listeners
        this.purchaseListener = new IabHelper.PurchaseFinishedListener() {
            // The purchase listener must be assigned before any purchase flow starts, because
            // launchPurchase passes this field to the helper.
            @Override
            public void onPurchaseFinished(IabResult result,Purchase purchase)
            {
                // Response -1005 is reported to the callback with null data and goes no further.
                if (result.getResponse() == -1005) {
                    callback.onResult(result.getResponse(), result.getMessage(), null);
                    return;
                }

                if (result.isFailure()) {
                    // Handle an error
                    callback.onResult(result.getResponse(), result.getMessage(), null);
                }
                else {
                    // consume the gas and update the UI
                    helper.consumeAsync(purchase, consumeListener);
                }
            }
        };

        // consumeListener is assigned after purchaseListener, but it is always set before
        // startSetup, so it is ready by the time any purchase completes.
        this.consumeListener = new IabHelper.ConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result)
            {
                // This logs the purchase fields before the result is checked, so purchase is read
                // even when the consume fails.
                Log.d("orderId: ", purchase.getOrderId() + ", state: " + purchase.getPurchaseState() + ", token: " + purchase.getToken() + ", sku: " + purchase.getSku() + ", time: " + purchase.getPurchaseTime() + ", itemType: " + purchase.getItemType());
                if (result.isFailure()) {
                    // Handle an error
                    Log.e("GooglePlayManager", "Error consumption: " + result);
                    callback.onResult(result.getResponse(), result.getMessage(), null);
                }
                else {
                    // Only a successful consume reaches handlePurchase, and it always passes code
                    // "0".
                    handlePurchase(activity, customId, purchase, "0");
                }
            }
        };

        // A leftover purchase of this product is consumed instead of starting a new one.
        this.inventoryListener = new IabHelper.QueryInventoryListener() {
            @Override
            public void onInventoryQueried(IabResult result, Inventory inv)
            {
                // Is it a failure?
                if (result.isFailure()) {
                    Log.e("GooglePlayManager", "Error inventory: " + result);
                    callback.onResult(result.getResponse(), result.getMessage(), null);
                    return;
                }
                Log.d("GooglePlayManager", "Query inventory was successful.");

                // Check for last incomplete payment.
                if (inv.getPurchase(productId) != null) {
                    Log.e("GooglePlayManager", "We have gas. Consuming it.");
                    helper.consumeAsync(inv.getPurchase(productId), consumeListener);
                }
                else {
                    // Initialize the payment
                    launchPurchase(activity, productId, devPayloadId);

                    Log.d("GooglePlayManager", "Initial inventory query finished; enabling main UI.");
                }
            }
        };

        // start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        helper.startSetup(new IabHelper.SetupFinishedListener() {
            // Every listener above is assigned before setup starts, because this callback goes
            // straight on to the inventory query.
            @Override
            public void onSetupFinished(IabResult result)
            {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    callback.onResult(result.getResponse(), result.getMessage(), null);
                    return;
                }

                // IAB is fully set up.
                helper.queryInventoryAsync(inventoryListener);
            }
        });
    }

    /**
     * Launch Google Play purchase dialog.
     * @param activity  The activity.
     * @param sku       The product sku.
     */
    public void launchPurchase(Activity activity, String sku, String payload)
    {
        Log.e("GooglePlayManager", "Lanuching GooglePlay payment.");
        // Launch the payment flow.
        this.pendingSku = sku;

        // Results for request code 10001 reach the helper only when the activity forwards them
        // through handleActivityResult.
        this.helper.launchPurchaseFlow(activity, sku, 10001, this.purchaseListener, payload);
    }

    /**
     * 支付成功
     */
    private void handlePurchase(Activity activity, String customId, Purchase purchase, String code) {
        Map<String, String> data = new HashMap<>();
        data.put("orderId", purchase.getOrderId());
        data.put("token", purchase.getToken());
        data.put("sku", purchase.getSku());
        data.put("customId", customId);
        resultCallback.onResult(Integer.parseInt(code), "", data);
    }

    /**
     * Forward an activity result to the helper.
     * @param requestCode The request code.
     * @param resultCode  The result code received.
     * @param data        The data received.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("GooglePlayManager", "The onActivityResult function was called.");

        // Pass on the activity result to the helper for handling
        if (this.helper != null) {
            // If setup has never run, helper is null and the result is dropped.
            this.helper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispose the IabHelper class.
     */
    public void dispose()
    {
        if (helper != null) {
            helper.dispose();
        }
    }

}
