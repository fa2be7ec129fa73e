/*
 * An abstract task that POSTs a JSON body to the URL given as its first argument, while a
 * non-cancelable spinner is shown. The phone value goes in the body under the key "email". The
 * outcome is sent through publishProgress: the response text on HTTP 200, the status code as text
 * otherwise, or the exception text. onProgressUpdate is empty here, so only a subclass that
 * overrides it sees the outcome. doInBackground always returns an empty string, and onPostExecute
 * only hides the dialog. The constructor relaxes the thread policy and shows the dialog at once,
 * so construction needs a context that can display a dialog.
 */
package com.cydeno.washbox.paymentRes

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.StrictMode
import android.util.Log
import org.json.JSONObject
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

abstract class ajaxLogin(context: Context, requestMethod: String, phone: String) : AsyncTask<String, String, String>() {
    // variables
    var context: Context = context
    val progressDialog: ProgressDialog
    var requestMethod: String = requestMethod
    var phone = phone

    init {
        // The condition holds on every API level above 9. permitAll lifts StrictMode checks such
        // as network use on the calling thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        // The dialog is shown at construction; the show in onPreExecute has no effect if it is
        // still visible.
        this.progressDialog = ProgressDialog(this.context)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading")
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.progress = 0
        progressDialog.show()
    }

    override fun onPreExecute() {
        progressDialog.show()
    }

    override fun doInBackground(vararg uri: String): String {
        var responseCode: Int;
        var urlConnection: HttpURLConnection;
        try {
            // Only the first argument is used; an empty argument list throws inside the try and is
            // published as exception text.
            urlConnection = URL(uri[0]).openConnection() as HttpURLConnection;
            urlConnection.requestMethod = "POST";
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json")
            // Allow Outputs
            urlConnection.doOutput = true;
            urlConnection.doInput = true
            // Send the post body
            urlConnection.connect()
            val jsonParam = JSONObject()
            // The key is "email", but the value is the phone passed to the constructor.
            jsonParam.put("email", phone)
            val os = DataOutputStream(urlConnection.outputStream)
            os.writeBytes(jsonParam.toString())
            os.flush();
            os.close();
            // The first read of responseCode waits for the server reply; later reads return the
            // same code.
            Log.w("STATUS", urlConnection.responseCode.toString())
            Log.w("MSG", urlConnection.responseMessage)
            responseCode = urlConnection.responseCode
            if (urlConnection != null) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputResponse = urlConnection.inputStream;
                    val response = convertStreamTojson(inputResponse);
                    Log.w("tag", "responseCode: " + response);
                    publishProgress(response);
                } else {
                    Log.w("tag", responseCode.toString());
                    // A failure is published as its text, which callers report through onException.
                    publishProgress(responseCode.toString())
                }
                urlConnection.disconnect()
            }
        } catch (ex: Exception) {
            Log.w("tag", ex.toString())
            publishProgress(ex.toString())
        }
        // Callers get the result through progress updates, not through this return value.
        return "";
    }

    override fun onPostExecute(result: String?) {
        Log.w("tag", "post Execute")
        // hide keeps the dialog object alive rather than dismissing it.
        progressDialog.hide();
    }

    /**
     * Left empty so subclasses decide how to handle the published response, status code or error
     * text.
     */
    override fun onProgressUpdate(vararg values: String?) {
    }

    override fun onCancelled(result: String?) {

    }


}
