/*
 * The callback contract for a server request, with separate outcomes for error text, exception
 * text, a failure JSON and a success JSON.
 */
package com.cydeno.washbox.paymentRes

import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

public interface mdrCallBackApi {
    fun onError(error:String);
    fun onException(error:String);
    /**
     * Implementations may throw while reading the failure JSON.
     */
    @Throws(JSONException::class)
    fun onFail(fail:JSONObject);
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun onSuccess(success:JSONObject);
}
