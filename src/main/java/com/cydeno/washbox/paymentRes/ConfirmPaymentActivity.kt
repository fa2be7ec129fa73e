/*
 * Shows the price passed in the launching intent and, when the confirm button is tapped, starts
 * the card checkout. The price is formatted to two decimals and stored with the currency in
 * Constants.Config. createMerchentID is then called with an mdrCallBackApi object. On success,
 * lastID is saved and requestCheckoutId is called. A non-null id arriving in onCheckoutIdReceived
 * opens the checkout screen for result. Every failure callback shows a snackbar and hides the
 * progress dialog.
 */
package com.cydeno.washbox.paymentRes

import android.content.ComponentName
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cydeno.washbox.R
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat

class confirm_payment : BasePaymentActivity() {

    /**
     * Passed to the checkout settings as the display name in openCheckoutUI.
     */
    var paymentMode: String = "";
    var priceText: String = "";
    var disVal: Int = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_payment)
        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null", so these fields never hold null.
        priceText = intent.getStringExtra("priceText").toString();
        paymentMode = intent.getStringExtra("paymentMode").toString();
        findViewById<TextView>(R.id.price).setText(priceText + " JOD");
        super.backClick();
        super.setTitile("Visa/MasterCard");
        findViewById<Button>(R.id.confirmPay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Two decimals with at least one integer digit, e.g. "5" becomes "5.00" and
                // "3.456" becomes "3.46".
                var df = DecimalFormat("0.00")
                var rVal = priceText.toDouble();
                var ammount = df.format(rVal)
                // Amount and currency are stored globally before the server call, so later steps
                // of the flow can read them.
                Constants.Config.AMOUNT = ammount
                Constants.Config.CURRENCY = "JOD"

                // The amount is formatted again here; it gives the same text as ammount.
                createMerchentID(
                    this@confirm_payment,
                    df.format(rVal).toString(),
                    "JOD",
                    "",
                    object : mdrCallBackApi {
                        override fun onException(error: String) {
                            setSnackBar(
                                "Fail while create payment with our server!",
                                findViewById(android.R.id.content)
                            );
                            hideProgressDialog();
                        }

                        @Throws(UnsupportedEncodingException::class, JSONException::class)
                        override fun onSuccess(success: JSONObject) {
                            // getString throws JSONException if a key is absent, which the @Throws
                            // on this override allows.
                            var lastID = success.getString("last_id");
                            var merchentID = success.getString("merchentID");
                            // Kept globally because it is needed again after the checkout screen
                            // returns.
                            Constants.Config.lastID = lastID;
                            setSnackBar(merchentID, findViewById(android.R.id.content));
                            // The callback scheme is URL-encoded as UTF-8 before it is sent as the
                            // shopper result URL.
                            val shopperResultUrl = URLEncoder.encode(getString(R.string.checkout_ui_callback_scheme), "UTF-8")
                            requestCheckoutId(shopperResultUrl, lastID,merchentID, df.format(rVal).toString())
                        }

                        override fun onFail(fail: JSONObject) {
                            setSnackBar(
                                "Fail configuration error !",
                                findViewById(android.R.id.content)
                            );
                            hideProgressDialog();
                        }

                        override fun onError(error: String) {
                            setSnackBar(
                                "Fail while create payment with our server!",
                                findViewById(android.R.id.content)
                            );
                            hideProgressDialog();
                        }
                    })
            }
        })
    }

    override fun onCheckoutIdReceived(checkoutId: String?) {
        super.onCheckoutIdReceived(checkoutId)
        // A null id is ignored after the base class has handled it, so no checkout screen opens.
        checkoutId?.let {
            openCheckoutUI(checkoutId)
        }
    }


    fun openCheckoutUI(checkoutId: String) {
        val displayName = paymentMode
        val callbackScheme = getString(R.string.checkout_ui_callback_scheme)

        val checkoutSettings = this.createCheckoutSettings(checkoutId, displayName, callbackScheme)

        // Set componentName if you want to receive callbacks from the checkout
        val componentName = ComponentName(
            this.packageName,
            CheckoutBroadcastReceiver::class.java.name
        )

        // Set up the Intent and start the checkout activity

        val intent = checkoutSettings.createCheckoutActivityIntent(this, componentName)

        // The outcome comes back to onActivityResult with request code 242.
        startActivityForResult(intent, 242)
    }

}
