package com.cydeno.washbox.paymentRes

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cydeno.washbox.R
import com.cydeno.washbox.utils.SessionManager
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject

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

    var packedParams = ""
    for (param in params.entries) {
        packedParams += param.key + "=" + param.value + "&"
    }
    if (packedParams.endsWith("&")) {
        packedParams = packedParams.substring(0, packedParams.length - 1)
    }

    val siteUrl = "https://laundry.example/myapp/apiv2/paid.php?" + packedParams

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
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        myTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            siteUrl.replace("\\s+".toRegex(), "%20"))
        Log.w("url Login:",siteUrl.replace("\\s+".toRegex(), "%20"))
    } else {
        myTask.execute(siteUrl.replace("\\s+".toRegex(), "%20"))
    }
}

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
