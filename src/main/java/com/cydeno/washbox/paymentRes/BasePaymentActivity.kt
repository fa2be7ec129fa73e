/*
 * Runs a card payment through the Oppwa checkout and reports its outcome to the app's server. A
 * subclass asks for a checkout id with requestCheckoutId, and onCheckoutIdReceived stores it.
 * createCheckoutSettings builds the checkout settings, and the checkout result comes back to
 * onActivityResult. From there, or from onNewIntent when an intent with the washbox scheme
 * arrives, requestPaymentStatus asks for the status. onPaymentStatusReceived then maps the result
 * code to success or failure. Every outcome, including cancellation and errors, ends in paid,
 * which posts the status through confirmPaidAndActive and shows the server's message in a
 * snackbar.
 */
package com.cydeno.washbox.paymentRes

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cydeno.washbox.R
import com.cydeno.washbox.utils.SessionManager
import com.google.android.material.snackbar.Snackbar
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
import com.oppwa.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.provider.Connect
import com.oppwa.mobile.connect.provider.Transaction
import com.oppwa.mobile.connect.provider.TransactionType

import org.json.JSONObject

/**
 * This activity will receive response after Oppwa Checkout screen and will call server to check status.
 */



abstract class BasePaymentActivity : basepayment(), CheckoutIdRequestListener,
    PaymentStatusRequestListener {
    /**
     * When true, confirmPaidAndActive sends discount 1, discount_value 20 and a fixed reason. When
     * false, all three discount fields are sent as 0.
     */
    var isDiscount: Boolean = false
    /**
     * Checkout id set by onCheckoutIdReceived. It is empty until then, and every status request is
     * sent with it. It is kept across recreation, as resourcePath is.
     */
    var id = ""
    // The resource path which is used to get the payment status.
    protected var resourcePath: String? = null

    /**
     * Restores the resource path and checkout id after recreation. The getString overload with a
     * default leaves id unchanged when the key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            resourcePath = savedInstanceState.getString(STATE_RESOURCE_PATH)
            id = savedInstanceState.getString(STATE_CHECKOUT_ID, id)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent, so that a later hasCallbackScheme(intent) check in
        // onActivityResult sees this one. The status is requested only after onActivityResult has
        // set resourcePath, so a callback intent that arrives earlier triggers nothing.
        setIntent(intent)
        if (resourcePath != null && hasCallbackScheme(intent)) {
            requestPaymentStatus(id)
        }
    }

    /**
     * True only for intents whose URI scheme is exactly washbox, which is the scheme of the
     * shopper result URL set in createCheckoutSettings.
     */
    fun hasCallbackScheme(intent: Intent): Boolean {
        return "washbox" == intent.scheme
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(STATE_RESOURCE_PATH, resourcePath)
        outState.putString(STATE_CHECKOUT_ID, id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 242 is the checkout request code
        if (requestCode != 242) {
            return
        }
        // request has been obtained
        when (resultCode) {

            // Stores the resource path. A SYNC transaction is checked at once. An asynchronous one
            // is checked now only if the current intent already came back through the washbox
            // scheme; otherwise a progress dialog stays up until onNewIntent requests the status.
            100 -> {
                /* transaction completed */
                val transaction = data!!.getParcelableExtra < Transaction>(
                    "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION")
                resourcePath = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH")
                /* Check the transaction type. */
                if (transaction != null) {
                    if (transaction.transactionType == TransactionType.SYNC) {

                        requestPaymentStatus(id)
                    } else {

                        val intent = intent
                        if (hasCallbackScheme(intent)) {

                            requestPaymentStatus(id)
                        } else {

                            showProgressDialog(R.string.progress_message_please_wait)
                        }
                    }
                }
            }
            // Reports the closed checkout to the server as a failure through paid.
            101 -> {
                hideProgressDialog()

                paid("Fail/"+"Transaction closed by the user.")

            }
            102 -> {

                // A missing error extra makes every part null, and string concatenation turns each
                // one into the text null, giving Fail/null / null / null.
                val error = data!!.getParcelableExtra<PaymentError>(
                    "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR")
                val errorInfo = error?.errorInfo
                val code = error?.errorCode


                paid("Fail/"+error?.errorMessage+" / "+errorInfo+" / "+code)
                showAlertDialog(R.string.error_message)

            }
        }
    }

    /**
     * The task receives amount, the fixed currency code JOD, last_id and merchentID in that order,
     * with this activity as its listener. A snackbar shows the step name while the request runs.
     */
    fun requestCheckoutId(callbackScheme: String, last_id: String, merchentID: String, amount: String) {
        showProgressDialog(R.string.progress_message_checkout_id)


        setSnackBar(  "requestCheckoutId",this.findViewById(android.R.id.content))
        CheckoutIdRequestAsyncTask(this, this).execute(amount, "JOD", last_id, merchentID)
    }



    /**
     * Only hides the progress dialog and stores the id. The status requests in onActivityResult
     * and onNewIntent later send this id.
     */
    override fun onCheckoutIdReceived(checkoutId: String?) {
        hideProgressDialog()
        // A failed request delivers null, which is reported as an error.
        if (checkoutId == null) {
            onErrorOccurred()
            return
        }
        id = checkoutId
    }

    /**
     * Reports the failure both in an alert and to the server through paid. The progress dialog is
     * hidden both before and after.
     */
    override fun onErrorOccurred() {
        hideProgressDialog()

        showAlertDialog(R.string.error_message)
        paid("Fail/"+"Error Occurred ")
        hideProgressDialog()
    }


    /**
     * True only for the thirteen listed result codes, matched exactly. Any other string, including
     * a listed code with extra spaces, counts as not complete.
     */
    fun isComplete(str : String): Boolean{
        when (str) {
            "000.100.110" -> return true
            "000.100.111" -> return true
            "000.100.112" -> return true
            "000.600.000" -> return true
            "000.300.000" -> return true
            "000.300.100" -> return true
            "000.300.101" -> return true
            "000.300.102" -> return true
            "000.310.100" -> return true
            "000.310.101" -> return true
            "000.310.110" -> return true
            "000.000.000" -> return true
            "000.000.100" -> return true
            else -> return false
        }
    }

    /**
     * Expects JSON with a result object that holds code and description; a missing key makes the
     * JSONObject calls throw. A listed code calls paid with OK. Any other code shows the
     * description and a generic message, then reports Fail/ followed by the description.
     */
    override fun onPaymentStatusReceived(jsonData: String) {

        hideProgressDialog()
        val jObject = JSONObject(jsonData.toString()).getJSONObject("result")
        val errorCode = jObject.getString("code")
        val description = jObject.getString("description")

        if(isComplete(errorCode)) {
            paid("OK")

        }
        else{
            showAlertDialog(description)
            showAlertDialog(R.string.message_unsuccessful_payment)
            paid("Fail/" +description)

        }
        hideProgressDialog()

    }

    /**
     * Sends the status together with the amount and ids from Constants.Config. Every callback
     * hides the progress dialog and shows the server or error text in a snackbar.
     */
    fun paid(status:String) {
        confirmPaidAndActive(this, status,Constants.Config.AMOUNT,Constants.Config.subID,Constants.Config.lastID,Constants.Config.payment_id,isDiscount,object:
            mdrCallBackApi {

            override fun onError(error: String) {
                setSnackBar(  error,this@BasePaymentActivity.findViewById(android.R.id.content))
                hideProgressDialog()

            }

            override fun onFail(result: JSONObject) {
                var msg: String = result.getString("msg")
                setSnackBar(  msg,this@BasePaymentActivity.findViewById(android.R.id.content))
                hideProgressDialog()
            }

            // Only the success path shows a non-cancelable dialog. Its OK button returns RESULT_OK
            // to the caller and finishes this activity.
            override fun onSuccess(result: JSONObject) {
                var msg: String = result.getString("msg")
                setSnackBar(  msg,this@BasePaymentActivity.findViewById(android.R.id.content))

                AlertDialog.Builder(this@BasePaymentActivity)
                    .setTitle("Washbox")
                    .setMessage("payment successfully ")
                    .setCancelable(false)
                    .setPositiveButton("ok",
                        DialogInterface.OnClickListener { dialog, which ->
                            var intent = Intent() ;
                            this@BasePaymentActivity.setResult(Activity.RESULT_OK, intent);
                            this@BasePaymentActivity.finish()
                        }).show()
                hideProgressDialog()
            }

            override fun onException(error: String) {
                setSnackBar(  error,this@BasePaymentActivity.findViewById(android.R.id.content))
                hideProgressDialog()
            }

        })
    }
    /**
     * Sends a request to server to get payment status.
     */
    protected fun requestPaymentStatus(resourcePath: String) {
        showProgressDialog(R.string.progress_message_payment_status)
        PaymentStatusRequestAsyncTask(this).execute( resourcePath)
    }







    /**
     * Any paymentMode other than exactly test, compared case-sensitively, selects LIVE; for
     * example, Test gives LIVE. The checkout offers VISA and MASTER only, skips CVV for stored
     * cards and prompts before storing card details. It returns shoppers to a URL in the washbox
     * scheme, which hasCallbackScheme recognizes.
     */
    fun createCheckoutSettings(
        checkoutId: String,
        paymentMode: String,
        callbackScheme: String
    ): CheckoutSettings {

        var mode: Connect.ProviderMode? = null
        if (paymentMode == "test") {
            Log.d("paymentMode", paymentMode)

            mode = Connect.ProviderMode.TEST
        } else {
            Log.d("paymentMode", paymentMode)
            mode = Connect.ProviderMode.LIVE
        }
        val brands :MutableSet<String> = mutableSetOf("VISA","MASTER")


        // Build settings for the Checkout UI
        val checkoutSettings:CheckoutSettings = CheckoutSettings(checkoutId, brands, mode).setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS).setStorePaymentDetailsMode(CheckoutStorePaymentDetailsMode.PROMPT).setWindowSecurityEnabled(true).setWebViewEnabledFor3DSecure(true).setShopperResultUrl("washbox://result")
        return checkoutSettings

    }


    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate, so saving and restoring use the
         * same strings.
         */
        private var STATE_RESOURCE_PATH = "STATE_RESOURCE_PATH"

        /**
         * Bundle key for the checkout id across recreation.
         */
        private var STATE_CHECKOUT_ID = "STATE_CHECKOUT_ID"
    }
}

/**
 * Builds the report as query parameters in insertion order, since a LinkedHashMap keeps the field
 * order stable in the URL. A status of OK maps to payment_status 1 with a fixed message. Anything
 * else maps to 0 and sends the status text itself as status_message.
 */
fun confirmPaidAndActive(context:Context, status:String, amount:String, subID:String, lastID:String, payment_id:String, isDiscount:Boolean, callBack: mdrCallBackApi){
    var params: MutableMap<String, Any> = LinkedHashMap()
    var mSessionManager = SessionManager(context)
    params["operation"] = "1"
    params["userID"] = mSessionManager.getUserId()
    params["payment_id"] = payment_id
    params["payment_method"] = "visa/master"
    params["payment_platform"] = "android"
    params["payment_amount"] = amount
    if(status.equals("OK")) {
        params["payment_status"] = "1"
        params["status_message"] = "Complete payment"
    }else{
        params["payment_status"] = "0"
        params["status_message"] = status
    }
    params["subID"] = subID
    params["date"] = "0"
    params["end"] = "0"
    params["editID"] = lastID
    if(isDiscount){
        params["discount"] = 1
        params["discount_value"] = 20
        params["why_discount"] = "Get a 20% discount of fitness if already membership on pilates."
    }else{
        params["discount"] = 0
        params["why_discount"] = 0
        params["discount_value"] = 0
    }

    // Joins the entries as key=value& and then drops the final &. For example, operation 1 and
    // userID 7 give operation=1&userID=7.
    var packedParams = ""
    for (param in params.entries) {
        packedParams += param.key + "=" + param.value + "&"
    }
    if (packedParams.endsWith("&")) {
        packedParams = packedParams.substring(0, packedParams.length - 1)
    }

    val siteUrl = "https://laundry.example/myapp/apiv2/paid.php?" + packedParams

    // Treats values[0] as the server's JSON reply. A result equal to 1 goes to onSuccess and any
    // other value goes to onFail. Any parse or missing-key exception goes to onException with its
    // text.
    val myTask = object : ajaxLogin(context, "POST","POST") {

        override fun onProgressUpdate(vararg  values: String?) {
            try{
                Log.w("tag","responseCode ajax: "+ values[0])
                var mainObject = JSONObject()
                mainObject = JSONObject(values[0].toString())
                if(mainObject.getString("result").equals("1")) {
                    callBack.onSuccess(mainObject)
                }else{
                    var getSubID = mainObject.getString("msg")
                    callBack.onFail(mainObject)
                }
            }catch (e: Exception) {
                callBack.onException(e.toString())
                Log.w("IS_LOGIN :", e.toString())
            }
        }
    }
    // Each run of whitespace in the URL becomes a single %20, so a status of Fail/Error Occurred
    // with its trailing space becomes Fail/Error%20Occurred%20. On API 11 and above the task runs
    // on the shared thread pool.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        myTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            siteUrl.replace("\\s+".toRegex(), "%20"))
        Log.w("url Login:",siteUrl.replace("\\s+".toRegex(), "%20"))
    } else {
        myTask.execute(siteUrl.replace("\\s+".toRegex(), "%20"))
    }
}

/**
 * Shows the title in a long snackbar on root, then centers the message text horizontally. The
 * styling is applied after show has been called.
 */
fun setSnackBar(snackTitle: String, root:View) {
    var snack = Snackbar.make(root,snackTitle, Snackbar.LENGTH_LONG)
        .setAction("RETRY", object : View.OnClickListener{
            override fun onClick(view: View) {
            }
        })
    snack.show()
    var mainTextView = snack.view.findViewById(R.id.snackbar_text) as TextView
    mainTextView.gravity = Gravity.CENTER_HORIZONTAL
}
