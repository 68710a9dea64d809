package com.solriren.library.payment;

/**
 * Callback for the result of a payment attempt.
 */
public abstract class PayCallback<T> {

    /**
     * Called when the payment attempt is completed.
     */
    public abstract void onResult(int code, String msg, T value);

}
