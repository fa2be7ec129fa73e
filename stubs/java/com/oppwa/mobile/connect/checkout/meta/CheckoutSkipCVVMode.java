// Stand-in for the oppwa payment SDK's com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
// for this project (billing stand-in): when the checkout may skip asking for the CVV.
package com.oppwa.mobile.connect.checkout.meta;

public enum CheckoutSkipCVVMode {
    FOR_STORED_CARDS
}
