/*
 * Writes request and response summaries to logcat between banner lines, under the tags "request"
 * and "response". The methods only log and keep no state. Payloads are printed with toString, and
 * a null payload prints a placeholder instead.
 */
package com.cydeno.washbox.server_requests;

import android.util.Log;

import okhttp3.RequestBody;

public class ServerUtils {

    public static void writeLogRequestBody(String requestUrl, RequestBody body) {

        Log.v("request", "=================OutRequest=====================");
        Log.w("request", "Url " + requestUrl);
        if (body == null) {
            Log.d("request", "Params " + "\"\" empty");
        } else {
            Log.d("request", "Params " + body.toString());
        }
        Log.v("request", "------------------------------------------------");
    }

    /**
     * Called from handleSuccessResponse for each 2xx JSON reply before the "result" check, so a
     * reply logged here as Success can still become a ServerError.
     */
    public static void writeLogSuccessResponse(String requestUrl, Object responseData) {

        Log.v("response", "=================InResponseSuccess=====================");
        Log.w("url...........", requestUrl);
        Log.w("response", "states Success          ....");
        if (responseData == null) {
            Log.d("response", "responseData " + "\"\" empty");
        } else {
            Log.d("response", "responseData " + responseData.toString());
        }
        Log.v("response", "------------------------------------------------");
    }

    /**
     * header and throwable are joined into the strings, so a missing one prints as "null".
     */
    public static void writeLogFailedResponse(String requestUrl, Object responseData, int requestErrorCode, Object header, Throwable throwable) {
        Log.v("response", "=================InResponseFailed=====================");
        Log.w("response", "states Failed            ....");
        // A null payload is labelled "Params" here, while a present one is labelled
        // "responseData".
        if (responseData == null) {
            Log.d("response", "Params " + "\"\" empty");
        } else {
            Log.d("response", "responseData " + responseData.toString());

        }
        Log.w("response", "request_Url " + requestUrl);
        Log.w("response", "ErrorCode " + requestErrorCode);
        Log.w("response", "Header " + header);
        Log.w("response", "throwable " + throwable);
        Log.v("response", "------------------------------------------------");
    }
}
