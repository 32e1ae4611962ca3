// Stand-in for the in-app billing helper, which talks to the store's billing service (absent here).
// It sets up, answers each inventory query with the asked SKUs and nothing owned, and ends every
// purchase flow unpaid. Only a test's own call, markOwnedForTest, may mark an item owned.
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    static final String ITEM_TYPE_INAPP = "inapp";
    private static final Set<String> ownedForTest = new HashSet<String>();

    boolean disposed;
    private boolean asyncInProgress;
    private String asyncOperation = "";

    /** The key is kept nowhere and checks nothing: no purchase is ever verified here. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store reports this item as owned from now on. */
    public static synchronized void markOwnedForTest(String sku) {
        ownedForTest.add(sku);
    }

    private static synchronized boolean isOwned(String sku) {
        return ownedForTest.contains(sku);
    }

    /**
     * Succeeds at once on the caller's thread; the real helper reports only after its billing
     * service connects.
     */
    public void startSetup(SetupFinishedListener listener) {
        if (listener != null) {
            listener.onSetupFinished(new BillingResult(0, "Setup successful."));
        }
    }

    public Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        Inventory inventory = new Inventory();
        List<String> skus = new ArrayList<String>();
        if (moreItemSkus != null) skus.addAll(moreItemSkus);
        if (moreSubsSkus != null) skus.addAll(moreSubsSkus);
        // There is no store price list: each asked item is listed at one price, titled by its SKU.
        for (int i = 0; querySkuDetails && i < skus.size(); i++) {
            inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, skus.get(i), "$0.99", "USD", skus.get(i)));
        }
        synchronized (IabHelper.class) {
            for (String sku : ownedForTest) {
                inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, sku));
            }
        }
        return inventory;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus,
                                    QueryInventoryListener listener) throws IabAsyncInProgressException {
        startAsyncOperation("refresh inventory");
        new Thread(new InventoryRefresher(this, querySkuDetails, moreItemSkus, moreSubsSkus, listener, new Handler())).start();
    }

    /** Ends unpaid: an owned item answers 7 (already owned), any other the user's cancel. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener) throws IabAsyncInProgressException {
        startAsyncOperation("launchPurchaseFlow");
        BillingResult result = isOwned(sku) ? new BillingResult(7, "Item Already Owned")
                : new BillingResult(-1005, "User canceled.");
        // Frees the async slot before returning; the real helper holds it until
        // handleActivityResult.
        endAsyncOperation();
        if (listener != null) {
            listener.onIabPurchaseFinished(result, null);
        }
    }

    /** No purchase screen is ever started, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    synchronized void startAsyncOperation(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncInProgress = true;
        asyncOperation = operation;
    }

    synchronized void endAsyncOperation() {
        asyncInProgress = false;
        asyncOperation = "";
    }
}
