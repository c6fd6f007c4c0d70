// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The products the store lists and the purchases the user owns, by product id.
 */
public class BillingInventory {

    private final Map<String, BillingSkuDetails> skuDetails;
    private final Map<String, BillingPurchase> purchases;

    BillingInventory(Map<String, BillingSkuDetails> skuDetails,
            Map<String, BillingPurchase> purchases) {
        this.skuDetails = Collections.unmodifiableMap(new LinkedHashMap<>(skuDetails));
        this.purchases = Collections.unmodifiableMap(new LinkedHashMap<>(purchases));
    }

    /**
     * Returns the listing of a product.
     *
     * @param sku the product id
     * @return the listing, or null if the product is unknown
     */
    public BillingSkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * Returns the user's purchase of a product.
     *
     * @param sku the product id
     * @return the purchase, or null if the user owns none
     */
    public BillingPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * Describes the inventory.
     *
     * @return the products with their titles and prices, and the purchased product ids
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("BillingInventory{products=[");
        String separator = "";
        for (Map.Entry<String, BillingSkuDetails> entry : skuDetails.entrySet()) {
            text.append(separator).append(entry.getKey()).append(" \"")
                    .append(entry.getValue().getTitle()).append("\" ")
                    .append(entry.getValue().getPrice());
            separator = ", ";
        }
        text.append("], purchases=[");
        separator = "";
        for (Map.Entry<String, BillingPurchase> entry : purchases.entrySet()) {
            text.append(separator).append(entry.getKey()).append(" state ")
                    .append(entry.getValue().getPurchaseState());
            separator = ", ";
        }
        return text.append("]}").toString();
    }
}
