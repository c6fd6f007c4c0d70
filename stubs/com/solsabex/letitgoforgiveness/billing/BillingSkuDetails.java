// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * The store's listing of one product.
 */
public class BillingSkuDetails {

    private final String title;
    private final String price;

    BillingSkuDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    /**
     * Returns the product's price as the store shows it.
     *
     * @return the formatted price, for example "$0.99"
     */
    public String getPrice() {
        return price;
    }

    /**
     * Returns the product's title as the store shows it, followed by the app's name in
     * parentheses.
     *
     * @return the title, for example "Tiny Donation (Balloon Release)"
     */
    public String getTitle() {
        return title;
    }
}
