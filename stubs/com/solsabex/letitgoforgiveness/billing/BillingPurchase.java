// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * A purchase of one product.
 */
public class BillingPurchase {

    private final String sku;
    private final int purchaseState;

    BillingPurchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    /**
     * Returns the product bought.
     *
     * @return the product id
     */
    public String getSku() {
        return sku;
    }

    /**
     * Returns the state of the purchase.
     *
     * @return 0 if the product was paid for; any other value means it was not
     */
    public int getPurchaseState() {
        return purchaseState;
    }
}
