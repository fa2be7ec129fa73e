// Stand-in for the oppwa payment SDK's
// com.oppwa.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode for this project
// (billing stand-in): whether the checkout offers to store the card.
package com.oppwa.mobile.connect.checkout.meta;

public enum CheckoutStorePaymentDetailsMode {
    PROMPT
}
