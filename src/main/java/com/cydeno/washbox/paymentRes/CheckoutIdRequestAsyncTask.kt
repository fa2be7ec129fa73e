/*
 * Fetches a checkout id from the payment backend on a background thread and hands it to a listener
 * on the main thread. doInBackground checks for exactly four string params and calls
 * requestCheckoutId. That method builds a query URL from the params plus the session's email and
 * user id, then reads the JSON reply through convertStreamTojson. Besides returning the id, it
 * stores it in Constants.Config.payment_id. Any failure reaches the listener as null.
 */
package com.cydeno.washbox.paymentRes

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.cydeno.washbox.utils.SessionManager
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The AsyncTask to request CheckoutId.
 */
class CheckoutIdRequestAsyncTask(private val listener: CheckoutIdRequestListener?
                                 , var mcContext: Context) : AsyncTask<String, Void, String>() {
    /**
     * This is null until requestCheckoutId creates a new SessionManager on each request.
     */
    internal var mSessionManager: SessionManager?=null

    override fun doInBackground(vararg params: String): String? {

        // check requirements
        if (params.size != 4) {
            // Any other count, for example three params, skips the request, and the listener
            // receives null.
            return null
        }

        // The params are read by position: amount, currency, last_id, then merchant transaction
        // id.
        val amount = params[0]
        val currency = params[1]
        val last_id = params[2]
        val merchentID = params[3]

        // perform request
        return requestCheckoutId(amount, currency,last_id,merchentID)
    }

    // null when the request failed
    override fun onPostExecute(checkoutId: String?) {
        // This runs on the main thread. With a null listener the result is dropped.
        listener?.onCheckoutIdReceived(checkoutId)

    }

    /**
     * Request CheckoutId from the server.
     *
     * @param amount to be used for payment
     * @param currency for payment
     *
     * @return checkout id
     */
    private fun requestCheckoutId(amount: String, currency: String, last_id: String, merchentID: String): String? {
        var checkoutId: String? = null
        var connection: HttpURLConnection? = null
        mSessionManager = SessionManager(mcContext)
        // create the url
        val urlString = Constants.BASE_URL+"amount="+ amount + "&currency="+ currency + "&paymentType="+ "DB" + "&testMode="+ "EXTERNAL" +"&email=" + mSessionManager!!.getContactDetails().email +""+ "&merchantTransactionId=" +merchentID+ "&userID=" +mSessionManager!!.getUserId()


        Log.d("url", urlString.toString())
        try {
            // create connection
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = Constants.CONNECTION_TIMEOUT

            var jsonObject = JSONObject()

            // request result
            val responseCode = connection.responseCode

            //you have got a response code: if 200 OK, read the response
            if (connection != null) {
                // Only a 200 reply is parsed. Any other code is logged, and checkoutId stays null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val jsonString = convertStreamTojson(connection.inputStream).toString()
                    Log.w("tag","responseCode: "+jsonString)
                    // parse the result into a JSONObject
                    var result = JSONObject(jsonString.toString())

                    /*
                     * The Result object contains the result of this call.
                     */
                    checkoutId = result.getJSONObject("result").getString("code")
                    // The top-level id replaces the result code read just before it. If either the
                    // result object or the id is missing, a JSONException jumps to the catch.
                    checkoutId = result.getString("id")
                    // The id is written to shared state in Constants.Config as well as being
                    // returned.
                    Constants.Config.payment_id = checkoutId

                } else {
                    Log.w("tag", responseCode.toString())
                }
            }

            // If no id was set, the !! throws here. The catch logs it, and null is returned.
            Log.d(Constants.LOG_TAG, "Checkout ID: " + checkoutId!!)

        } catch (e: Exception) {
            Log.e(Constants.LOG_TAG, "Error: ", e)
        } finally {
            // This runs on success and on failure alike. connection is still null only if creating
            // or opening the URL threw.
            connection?.disconnect()
        }
        return checkoutId
    }

}
/**
 * Reads the whole stream as UTF-8 and joins its lines with no separator, so line breaks are lost.
 * A read error inside the try returns whatever text was collected before it.
 */
@Throws(UnsupportedEncodingException::class)
fun convertStreamTojson(inputstram: InputStream): String {
    val buffIn = BufferedReader(InputStreamReader(inputstram, "UTF-8"))
    var jsonString = ""
    try {
        var line: String?
        do {
            line = buffIn.readLine()
            if (line != null) {
                jsonString = jsonString + line
            }
        } while (line != null)
        buffIn.close()
    } catch (e: Exception) {

    }
    return jsonString
}
