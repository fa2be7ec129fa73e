/*
 * Sends HTTP requests through one shared OkHttpClient and turns each reply into a ServerResponse
 * that is handed to a ResponseListener. Most request methods enqueue the call, read the body
 * string on OkHttp's worker thread, then post to the main looper and parse it with parseBody. From
 * there a 2xx status goes to handleSuccessResponse, which also checks the body's "result" field,
 * while other statuses, transport failures and unparseable bodies go to handleFailedResponse. When
 * ShowErrorDialog.TRUE is passed, both handlers also broadcast the ServerResponse locally under
 * SERVER_ERROR_BROADCAST, using the context stored by the first getInstance call.
 * POST_Sync_Request follows the same routing on the calling thread, and GET_GOOGLE_SEARCH_Request
 * skips both handlers.
 */
package com.cydeno.washbox.server_requests;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydeno.washbox.utils.SampleUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around one OkHttpClient. Each async call reads the body on OkHttp's worker
 * thread, then runs parsing and the listener callbacks on the main thread.
 */
public class OkHttpRequestManager {
    /**
     * Action string of the local broadcast sent by sendMessage; receivers find the ServerResponse
     * under the "response" extra.
     */
    public static final String SERVER_ERROR_BROADCAST = "serverErrorIntent";
    private static final String SUCCESS = "200";
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int CONTENT_NOT_AVAILABLE = 204;
    private static OkHttpRequestManager mInstance;

    /**
     * Static, and set only on first construction. The server-error broadcast uses this context.
     */
    private static Context mcContext;
    /**
     * Shared by every request method so connections and timeouts are common; package-private, so
     * other classes in this package can reach it directly.
     */
    OkHttpClient mOkHttpClient;

    private OkHttpRequestManager(Context context) {
        this.mcContext = context;
        // Connect timeout is 15 seconds and read timeout 160 seconds; a timeout arrives through
        // onFailure and is reported as a NetworkError with code 0.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(160000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Synchronized so concurrent first calls build only one instance; a context passed on any
     * later call is ignored because the constructor runs only once.
     */
    public static synchronized OkHttpRequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OkHttpRequestManager(context);
        }
        return mInstance;
    }



    /**
     * Logs the URL, then sends a GET with no extra headers; a null listener on a 2xx reply skips
     * handleSuccessResponse entirely, so no broadcast is sent either.
     */
    public void GET_Request(final String URL, final OkHttpRequestManager.ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, null);

        Request request = new Request.Builder()
                .url(URL)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // The IOException covers connection errors, timeouts and cancellation; it is
                // posted to the main thread so listeners can update UI, and code 0 makes
                // handleFailedResponse treat it as a NetworkError.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() blocks while it reads the whole body, so it has to run here on the
                // worker thread before posting; it also closes the body.
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parseBody turns "" into {}; a non-empty body that is not a JSON
                            // object throws JSONException and lands in the catch below, even when
                            // the status is 2xx.
                            final JSONObject object = parseBody(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                // An empty error body passes no JSONObject, so the error message
                                // ends up empty. A non-empty one lets handleFailedResponse pull
                                // "msg" or "Message" from it: status 401 with {"msg":"expired"}
                                // gives error code "401" and message "expired".
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON is reported with code 0, so it appears as a
                            // NetworkError whose message is the JSONException text.
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }
    /**
     * Bypasses handleSuccessResponse and handleFailedResponse: there is no "result" check and no
     * broadcast, and the listener is called directly.
     */
    public void GET_GOOGLE_SEARCH_Request( final String URL , final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, null);

        Request request = new Request.Builder()
                .url(URL)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // On a transport failure the listener gets a ServerResponse with no field
                        // set, so getErrorCode and getErrorMsg return "".
                        ServerResponse response = new ServerResponse();
                        listener.onFailedResponse(response);

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsed directly rather than through parseBody, so an empty body
                            // throws here and goes to the catch.
                            final JSONObject object = new JSONObject(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    ServerResponse response = new ServerResponse();
                                    // Data holds the parsed JSONObject here, not the raw text.
                                    response.setData(object);
                                    listener.onSuccessResponse(response);
                                }
                            } else {
                                if (responseString.length() == 0) {

                                    ServerResponse response = new ServerResponse();
                                    response.setData(responseString);
                                    listener.onSuccessResponse(response);


                                } else {

                                    ServerResponse response = new ServerResponse();
                                    response.setData(responseString);
                                    listener.onSuccessResponse(response);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // When parsing fails, Data holds the raw response text instead.
                            ServerResponse response = new ServerResponse();
                            response.setData(responseString);
                            listener.onFailedResponse(response);

                        }
                    }
                });
            }

        });
    }

    /**
     * Sends jsonObject as a UTF-8 JSON body with the given Authorization header; unlike the other
     * request methods it does not log the request first.
     */
    public void POST_JSON_request(final String URL, String accessToken, JSONObject jsonObject, final ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(URL)
                .addHeader("Authorization", accessToken)
                .post(RequestBody.create(JSON,  jsonObject.toString()))
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = parseBody(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }
    /**
     * Adds an Accept-Language header of "arabic". Unlike the methods below, the body is passed to
     * post without a null check.
     */
    public void POST_Request(final String URL, final RequestBody body, final ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, body);

        Request request = new Request.Builder()
                .url(URL)
                .addHeader("Accept-Language","arabic")
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = parseBody(responseString);
                            // Logs the parsed body before the status check, so error replies are
                            // logged here too.
                            Log.i("okHTTP", object.toString());

                            if (response.isSuccessful() ) {

                                Log.i("okHTTP", "response.isSuccessful " + response.isSuccessful());
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }
    public void POST_Request_with_contentType(final String URL, final RequestBody body, final ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, body);


        Request.Builder request_builder = new Request.Builder()
                .url(URL)
                .addHeader("Content-Type","multipart/form-data");
        // With a null body post is skipped and the builder keeps OkHttp's default method, GET, so
        // the URL is fetched without a body.
        if (body != null)
            request_builder.post(body);

        Request request = request_builder.build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = parseBody(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }

    public void PUT_Request(final String URL, String accessToken, final RequestBody body, final ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, body);

        Request.Builder request_builder = new Request.Builder()
                .url(URL)
                .addHeader("Authorization", accessToken);

        // Same null-body rule: without a body the request stays a GET that still carries the
        // Authorization header.
        if (body != null)
            request_builder.put(body);

        Request request = request_builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = parseBody(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }

    public void DELETE_Request(final String URL, String accessToken, final RequestBody body, final ShowErrorDialog showErrorDialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(URL, body);

        Request.Builder request_builder = new Request.Builder()
                .url(URL)
                .addHeader("Authorization", accessToken);
        // A DELETE is sent either way; the no-argument delete() sends an empty body.
        if (body != null)
            request_builder.delete(body);
        else
            request_builder.delete();

        Request request = request_builder.build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleFailedResponse(0, showErrorDialog, e, URL, listener);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseString = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = parseBody(responseString);
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    handleSuccessResponse(URL, object, showErrorDialog, listener);
                                }
                            } else {
                                if (responseString.length() == 0) {
                                    handleFailedResponse(response.code(), showErrorDialog, null, URL, listener);
                                } else {
                                    handleFailedResponse(response.code(), object, showErrorDialog, null, URL, listener);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleFailedResponse(0, showErrorDialog, e, URL, listener);
                        }
                    }
                });
            }

        });
    }

    /**
     * Runs execute() on the calling thread and calls the listener on that same thread without
     * posting to the main looper, so it must be called off the main thread, and its callbacks then
     * run off it too.
     */
    public void POST_Sync_Request(final String url, String accessToken, final RequestBody body, final ShowErrorDialog dialog, final ResponseListener listener) {
        ServerUtils.writeLogRequestBody(url, body);

        Request.Builder request_builder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", accessToken);
        if (body != null)
            request_builder.post(body);
        Request request = request_builder.build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            final String responseString = response.body().string();
            try {
                final JSONObject object = parseBody(responseString);
                if (response.isSuccessful()) {
                    if (listener != null) {
                        handleSuccessResponse(url, object, dialog, listener);
                    }
                } else {
                    if (responseString.length() == 0) {
                        handleFailedResponse(response.code(), dialog, null, url, listener);
                    } else {
                        handleFailedResponse(response.code(), object, dialog, null, url, listener);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                handleFailedResponse(0, dialog, e, url, listener);
            }

        } catch (IOException e) {
            e.printStackTrace();
            handleFailedResponse(0, dialog, e, url, listener);
        }

    }



    /**
     * An empty body parses as an empty object, so a reply without one keeps its HTTP status.
     */
    private static JSONObject parseBody(String responseString) throws JSONException {
        // Example: "" becomes {}, while "[1]" throws because a JSON array is not an object.
        return new JSONObject(responseString.length() == 0 ? "{}" : responseString);
    }

    private void handleSuccessResponse(final String url, JSONObject object, final ShowErrorDialog
                                       dialog, final ResponseListener listener) {
        ServerUtils.writeLogSuccessResponse(url, object);
        ServerResponse response = new ServerResponse();
        String errorCodeString = "";
        try {
            // Looks for "result" at the top level first, then inside a nested "response" object.
            // {"response":{"result":"1"}} yields "1", and {"result":1} also yields "1" because
            // optString converts the number; if the field is missing everywhere the result is "".
            errorCodeString = object.optString("result");

            if (SampleUtil.isNullOrEmpty(errorCodeString) && object.has("response")) {
                errorCodeString = object.getJSONObject("response").optString("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        response.setErrorCode(errorCodeString);
        // Only the exact string "1" counts as success; anything else, "" included, becomes a
        // ServerError even though the HTTP status was 2xx.
        if (errorCodeString.equals("1")) {
            response.setErrorCodeType(ServerResponse.ErrorTypes.Success).setData(object);
            if (listener != null)
                listener.onSuccessResponse(response);
            // With TRUE the broadcast goes out on success too, so receivers need to check
            // getErrorCodeType.
            if (dialog == ShowErrorDialog.TRUE)
                sendMessage(response);
        } else {

            try {
                response.setErrorCodeType(ServerResponse.ErrorTypes.ServerError).setData(object);
                // The message comes from "msg" first, then "Message". {"result":"0","msg":"busy"}
                // gives error code "0", message "busy", and the whole object as Data; with neither
                // key getErrorMsg returns "".
                if (object.has("msg"))
                    response.setErrorMsg(object.get("msg").toString());
                else if (object.has("Message"))
                    response.setErrorMsg(object.get("Message").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (listener != null)
                listener.onFailedResponse(response);
            if (dialog == ShowErrorDialog.TRUE)
                sendMessage(response);
        }
    }

    /**
     * These overloads forward to the seven-argument form with null for the missing body and
     * header, so header is always null through them.
     */
    private void handleFailedResponse(int errorCode, final ShowErrorDialog dialog, Throwable t, final String url, final ResponseListener listener) {
        handleFailedResponse(errorCode, null, null, dialog, t, url, listener);
    }

    private void handleFailedResponse(int errorCode, JSONObject body, final ShowErrorDialog dialog, Throwable t, final String url, final ResponseListener listener) {
        handleFailedResponse(errorCode, body, null, dialog, t, url, listener);
    }

    /**
     * Code 0 marks a transport or parse failure; any other value is the HTTP status.
     */
    private void handleFailedResponse(int errorCode, JSONObject body, Object header, final ShowErrorDialog dialog, Throwable t, final String url, final ResponseListener listener) {
        ServerResponse response = new ServerResponse();
        ServerUtils.writeLogFailedResponse(url, body, errorCode, header, t);
        Log.d("handleFailedResponse", "URL= " + url + " ,ErrorCode = " + errorCode + " ,ObjectData = " + body + " ,throwable = " + t);
        response.setErrorCode(String.valueOf(errorCode));
        if (errorCode != 0) {
            response.setErrorCodeType(ServerResponse.ErrorTypes.ServerError);

            // msg starts as the whole body text and is replaced by the "msg" or "Message" value
            // when one is present.
            String msg = "";
            try {
                if (body != null) {
                    msg = body.toString();
                    if (body.has("msg")) {
                        msg = body.get("msg").toString();
                        response.setData(body.get("msg"));
                    } else if (body.has("Message")) {
                        msg = body.get("Message").toString();
                        response.setData(body.get("Message"));
                    }
                }
                response.setErrorMsg(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This runs after the try, so Data always ends as the message string, not the JSON
            // body. Status 500 with {"Message":"oops"} gives code "500", message "oops", Data
            // "oops"; 404 with an empty body gives "" for both.
            response.setErrorMsg(msg).setData(msg).setHeader(header);
        } else {
            // Every code-0 call in this class passes a throwable, so its message becomes the error
            // message. Data is the body, which is null on these paths.
            response.setErrorCodeType(ServerResponse.ErrorTypes.NetworkError).setErrorMsg(t.getMessage()).setData(body).setHeader(header);
        }

        if (listener != null)
            listener.onFailedResponse(response);
        if (dialog == ShowErrorDialog.TRUE)
            sendMessage(response);

    }

    /**
     * Uses the static context from the first getInstance call; LocalBroadcastManager delivers only
     * inside this app's process, and putExtra takes the Serializable overload here.
     */
    private void sendMessage(ServerResponse response) {
        Intent intent = new Intent(SERVER_ERROR_BROADCAST);
        intent.putExtra("response", response);
        LocalBroadcastManager.getInstance(mcContext).sendBroadcast(intent);
    }

    /**
     * TRUE makes the handlers also broadcast the result through sendMessage; FALSE only calls the
     * listener.
     */
    public enum ShowErrorDialog {
        FALSE,
        TRUE
    }


}
