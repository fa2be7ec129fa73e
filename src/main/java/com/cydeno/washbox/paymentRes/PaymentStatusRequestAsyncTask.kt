/*
 * Fetches a payment's status off the main thread and reports it to an optional listener.
 * doInBackground takes exactly one resource path and sends a GET to the status endpoint.
 * onPostExecute passes on either the raw response text or an error. A null result stands for a
 * wrong argument count, a null path, a non-200 status, an exception, or a body with no result.code
 * and result.description.
 */
package com.cydeno.washbox.paymentRes

import android.os.AsyncTask
import android.util.Log
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class PaymentStatusRequestAsyncTask(private val listener: PaymentStatusRequestListener?) : AsyncTask<String, Void, String>() {
    override fun doInBackground(vararg params: String?): String? {
        // Passing zero or several paths yields null, which becomes onErrorOccurred.
        if (params.size != 1) {
            return null
        }
        val resourcePath = params[0]
        return if (resourcePath != null) {
            requestPaymentStatus(resourcePath)
        } else {
            null
        }
    }

    override fun onPostExecute(paymentStatus: String?) {
        // With no listener, the result is simply dropped.
        this.listener?.let {
            if (paymentStatus == null) {
                this.listener.onErrorOccurred()
            } else {
                this.listener.onPaymentStatusReceived(paymentStatus)
            }
        }
    }

    private fun requestPaymentStatus(resourcePath: String?): String? {
        if (resourcePath == null)
            return null;

        var result: String? = null
        var urlConnection: HttpURLConnection? = null

        try {
            val url = "https://payments.example/myapp/apiv2/payment_status.php?resourcePath=$resourcePath"
            Log.d(Constants.LOG_TAG, "Status request url: $url")

            urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.connectTimeout = Constants.CONNECTION_TIMEOUT
            //Send request and read response.
            val status = JSONObject()
            // Reading the response code sends the request, using the default GET method.
            val responseCode = urlConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                val responseCode = urlConnection.getInputStream()
                val response = convertStreamTojson(responseCode);
                Log.w("tag","responseCode: " + response);
                val resultJson = JSONObject(response.toString()).getJSONObject("result");
                // These reads serve only as checks: a missing key throws into the catch below, so
                // result stays null.
                resultJson.getString("code");
                resultJson.getString("description");
                // Only a response carrying a valid result object is returned
                result = response
            }else{
                Log.w("tag",responseCode.toString());
            }
        } catch (e: Exception) {
            Log.e(Constants.LOG_TAG, "Error: ", e)
        } finally {
            // Runs on every path, including after an exception.
            urlConnection?.disconnect()
        }

        return result
    }
}
