package com.cydeno.washbox.paymentRes;

/**
 * Callback for a payment status result, with a separate method for the error path.
 */
public interface PaymentStatusRequestListener {

    void onPaymentStatusReceived(String paymentStatus);
    /**
     * Called when an error occurs.
     */
    void onErrorOccurred();


}
