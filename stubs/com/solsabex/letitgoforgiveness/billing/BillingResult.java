// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * The outcome of a billing call: a response code, where 0 means success, and a message.
 */
public class BillingResult {

    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Tells whether the call succeeded.
     *
     * @return true if the response code is 0
     */
    public boolean isSuccess() {
        return response == 0;
    }

    /**
     * Tells whether the call failed.
     *
     * @return true if the response code is not 0
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Describes the result.
     *
     * @return the response code and message, for example "Response 1: User canceled"
     */
    @Override
    public String toString() {
        return "Response " + response + ": " + message;
    }
}
