/*
 * Single-method callback interface that hands a checkout id string to whoever implements it.
 */
package com.cydeno.washbox.paymentRes;

public interface CheckoutIdRequestListener {
    void onCheckoutIdReceived(String checkoutId);
}
