package com.cydeno.washbox.paymentRes

/**
 * Values shared by the card payment screens and requests. Config holds the payment in progress:
 * confirm_payment sets the amount, currency and lastID, the checkout-id request sets payment_id,
 * and paid() sends them all to the server.
 */
object Constants {

    object Config {
        var AMOUNT: String = ""
        var CURRENCY: String = ""
        var lastID: String = ""
        /**
         * Nothing sets it, so paid() sends it empty.
         */
        var subID: String = ""
        var payment_id: String = ""
    }

    /**
     * The checkout-id request; its query parameters are appended straight after the "?".
     */
    const val BASE_URL = "https://checkout.example/myapp/apiv2/checkout_id.php?"

    /**
     * Connect timeout of the payment requests, in milliseconds.
     */
    const val CONNECTION_TIMEOUT = 5000

    const val LOG_TAG = "WashBoxPayment"
}
