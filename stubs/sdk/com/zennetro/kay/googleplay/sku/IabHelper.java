/* Stand-in for the Google Play billing service (a billing service: not served, not rebuilt). No purchase can be
 * made through it. Setup succeeds; the inventory holds only purchases made through this stand-in in this process
 * and not yet consumed; launchPurchaseFlow answers on the main thread with IABHELPER_USER_CANCELLED (cancelled,
 * not paid). Only a test's own call to setNextPurchasePaidForTest(true) makes the next purchase paid.
 * Written from GooglePlayManager's calls, not from the vendor's code. */
package com.zennetro.kay.googleplay.sku;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_NOT_SET_UP = -1;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";

    /** Purchases made and not yet consumed, by sku. Shared by all helpers, like one store account. */
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static boolean nextPurchasePaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;

    /**
     * The key would verify the store's signatures; nothing here is signed.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public interface SetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface QueryInventoryListener {
        void onInventoryQueried(IabResult result, Inventory inv);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public void startSetup(final SetupFinishedListener listener) {
        setupDone = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryListener listener) {
        final IabResult result;
        final Inventory inventory;
        if (!setupDone) {
            result = new IabResult(IABHELPER_NOT_SET_UP, "Billing helper is not set up.");
            inventory = null;
        } else {
            synchronized (owned) {
                inventory = new Inventory(new HashMap<>(owned));
            }
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInventoryQueried(result, inventory);
            }
        });
    }

    /**
     * There is no store screen: the answer comes straight back through the listener.
     */
    public void launchPurchaseFlow(android.app.Activity activity, String sku, int requestCode,
                                   final PurchaseFinishedListener listener, String payload) {
        final IabResult result;
        Purchase purchase = null;
        boolean paid;
        synchronized (IabHelper.class) {
            paid = nextPurchasePaid;
            nextPurchasePaid = false;
        }
        if (!setupDone) {
            result = new IabResult(IABHELPER_NOT_SET_UP, "Billing helper is not set up.");
        } else if (!paid) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled. Not paid.");
        } else {
            purchase = new Purchase(ITEM_TYPE_INAPP, UUID.randomUUID().toString(), sku,
                    System.currentTimeMillis(), 0, payload, UUID.randomUUID().toString());
            synchronized (owned) {
                owned.put(sku, purchase);
            }
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful.");
        }
        final Purchase answer = purchase;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(result, answer);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        final IabResult result;
        boolean consumed = false;
        if (setupDone && purchase != null) {
            synchronized (owned) {
                if (owned.get(purchase.getSku()) == purchase) {
                    owned.remove(purchase.getSku());
                    consumed = true;
                }
            }
        }
        if (!setupDone) {
            result = new IabResult(IABHELPER_NOT_SET_UP, "Billing helper is not set up.");
        } else if (consumed) {
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        } else {
            result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * No store screen is ever started, so no activity result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    // ---- test hooks (not part of the billing API) ----

    /** Makes the next launchPurchaseFlow paid; later ones are cancelled again. */
    public static synchronized void setNextPurchasePaidForTest(boolean paid) {
        nextPurchasePaid = paid;
    }

    /** Forgets every purchase made and not consumed. */
    public static void clearPurchasesForTest() {
        synchronized (owned) {
            owned.clear();
        }
    }
}
