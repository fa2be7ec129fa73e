/*
 * Answers the checkout dialog's before-submit broadcast by starting an activity back at the sender
 * component. That activity gets the same checkout id and a not-aborted flag, so the payment
 * submission goes ahead. The brand is read from the incoming intent but is not passed back.
 */
package com.cydeno.washbox.paymentRes

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class CheckoutBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // intercept onBeforeSubmitCheckout action here.

        if ("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT" == intent.action) {

            val brand = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_PAYMENT_BRAND")
            val checkoutId = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID")
            val componentName = intent
                    .getParcelableExtra<ComponentName>("com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME")

            // fire an intent for the sender to notify that the checkout transaction should not be aborted.
            val newIntent = Intent("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT");
            // The explicit component and its package are both set only when a sender is known.
            // With a null sender the new intent keeps just its action and is resolved implicitly
            // by startActivity.
            newIntent.component = componentName;

            if (componentName != null) {
                newIntent.setPackage(componentName.packageName);
            }

            // This flag is needed because startActivity is called with the receiver's Context
            // rather than an Activity.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            newIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID", checkoutId);
            newIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED", false);

            context.startActivity(newIntent);
        }
    }
}
