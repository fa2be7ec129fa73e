/*
 * Calls two backend PHP endpoints through an ajaxLogin task and passes each JSON reply to an
 * mdrCallBackApi. Each helper packs its params into a query string, replaces whitespace runs with
 * %20, and starts the task. The reply string arrives in onProgressUpdate. A result of "1" goes to
 * onSuccess, any other value goes to onFail, and parse errors or missing keys go to onException.
 */
package com.cydeno.washbox.paymentRes

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import com.cydeno.washbox.utils.SessionManager
import org.json.JSONObject

fun createMerchentID(context:Context, amount:String, currency:String, subID:String, callBack: mdrCallBackApi){
    // LinkedHashMap keeps insertion order, so the query lists keys as written, for example
    // operation=1&userID=…&payment_id=&payment_method=visa/master.
    var params: MutableMap<String, Any> = LinkedHashMap()
    var mSessionManager = SessionManager(context)
    params["operation"] = "1"
    params["userID"] = mSessionManager.getUserId()
    params["payment_id"] = ""
    params["payment_method"] = "visa/master"
    params["payment_platform"] = "android"
    params["payment_amount"] = amount
    params["payment_status"] = "0"
    params["status_message"] = "Prapare merchent ID"
    var packedParams = ""
    for (param in params.entries) {
        // Values are not URL-encoded. Only whitespace is rewritten later, so "Prapare merchent ID"
        // is sent as Prapare%20merchent%20ID.
        packedParams += param.key + "=" + param.value + "&"
    }
    if (packedParams.endsWith("&")) {
        // Drops the trailing ampersand that the loop leaves.
        packedParams = packedParams.substring(0, packedParams.length - 1)
    }

    val siteUrl = "https://laundry.example/myapp/apiv2/createMerchentID.php?" + packedParams

    val myTask = object : ajaxLogin(context, "POST","POST") {

        override fun onProgressUpdate(vararg  values: String?) {
            try{
                Log.w("tag","responseCode ajax: "+ values[0])
                var mainObject = JSONObject()
                mainObject = JSONObject(values[0].toString())
                // Android's JSONObject.getString coerces non-string values, so a numeric result of
                // 1 also counts as success.
                if(mainObject.getString("result").equals("1")) {
                    callBack.onSuccess(mainObject)
                }else{
                    // If the msg key is missing, this throws, and onException is called instead of
                    // onFail.
                    var getSubID = mainObject.getString("msg")
                    callBack.onFail(mainObject)
                }
            }catch (e: Exception) {
                callBack.onException(e.toString())
                Log.w("IS_LOGIN :", e.toString())
            }
        }
    }
    // From API 11 onward the task runs on the shared thread pool, so it can run alongside other
    // AsyncTasks. Older versions use plain execute.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        myTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            siteUrl.replace("\\s+".toRegex(), "%20"))
        Log.w("url Login:",siteUrl.replace("\\s+".toRegex(), "%20"))
    } else {
        myTask.execute(siteUrl.replace("\\s+".toRegex(), "%20"))
    }


}
fun getPaymentMode(context:Context, callBack: mdrCallBackApi){
    var params: MutableMap<String, Any> = LinkedHashMap()
    // Here operation is an Int, which still produces operation=1 in the query.
    params["operation"] = 1
    var packedParams = ""
    for (param in params.entries) {
        packedParams += param.key + "=" + param.value + "&"
    }
    if (packedParams.endsWith("&")) {
        packedParams = packedParams.substring(0, packedParams.length - 1)
    }

    val siteUrl = "https://laundry.example/myapp/apiv2/paymentMode.php?" + packedParams

    val myTask = object : ajaxLogin(context, "POST","POST") {

        override fun onProgressUpdate(vararg  values: String?) {
            try{
                Log.w("tag","responseCode ajax: "+ values[0])
                var mainObject = JSONObject()
                mainObject = JSONObject(values[0].toString())
                if(mainObject.getString("result").equals("1")) {
                    callBack.onSuccess(mainObject)
                }else{
                    // This endpoint's failure text is read under Message rather than msg. If that
                    // key is absent, onException fires instead of onFail.
                    var getSubID = mainObject.getString("Message")
                    callBack.onFail(mainObject)
                }
            }catch (e: Exception) {
                callBack.onException(e.toString())
                Log.w("IS_LOGIN :", e.toString())
            }
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        myTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            siteUrl.replace("\\s+".toRegex(), "%20"))
        // Logs the same whitespace-encoded URL that was passed to the task.
        Log.w("url Login:",siteUrl.replace("\\s+".toRegex(), "%20"))
    } else {
        myTask.execute(siteUrl.replace("\\s+".toRegex(), "%20"))
    }


}
