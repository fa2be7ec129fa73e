/*
 * Sends the app's requests to its backend and turns the JSON replies into model objects before
 * handing them to the caller's ResponseListener. Each public method builds a multipart form, a
 * URL-encoded form or a GET query from its arguments. Most also add the logged-in user id taken
 * from SessionManager. The method sends the request through the shared OkHttpRequestManager and
 * wraps the caller's listener in an anonymous one, which parses the payload with ParserManager.
 * Several success paths also write state: user details and contact details go to SessionManager,
 * address and location lists go to RealmManager, and category timing values go to
 * MySharedPreferences. getInstance creates the single instance lazily, and its constructor sets
 * the static BASE_URL that getUrl prefixes onto every endpoint path.
 */
package com.cydeno.washbox.managers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.Model.ContactUsModel;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.ProductNewObject;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.Model.UserLoginModel;
import com.cydeno.washbox.Model.ViewCategoryNewObject;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.interfaces.MethodToRequest;
import com.cydeno.washbox.objects.FeedBackObject;
import com.cydeno.washbox.server_requests.OkHttpRequestManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.OrderModel;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override follows the same shape: build a body, pick a value for the ShowErrorDialog flag,
 * and pass an anonymous ResponseListener whose onSuccessResponse reads response.getData() as a
 * JSONObject. It then replaces the data and error message with parsed values and forwards the same
 * ServerResponse object to the caller. The failure callbacks differ in order: some forward to the
 * caller before calling super.onFailedResponse and some after. Some check the caller's listener
 * for null first and some call it directly.
 */
public class ServerManager implements MethodToRequest {
    /**
     * Static, yet assigned inside the private constructor. Because only getInstance constructs the
     * class and it does so once, the value is set a single time, before any request method can
     * run.
     */
    private static String BASE_URL;

    /**
     * Lazily created singleton. getInstance guards it with the class lock, so two threads racing
     * on the first call still end up with one instance.
     */
    private static ServerManager mInstance;
    /**
     * Holds the Context given on the first getInstance call for the life of the process. Contexts
     * passed on later calls are ignored because the instance already exists.
     */
    private static Context mcContext;
    private Handler mHandler = new Handler();
    private OkHttpRequestManager mRequestManager;
    /**
     * Source of getUserId for most request bodies and sink for user, profile, verification and
     * contact details after successful replies.
     */
    SessionManager mSessionManager;
    private MySharedPreferences mySharedPreferences;
    /**
     * Converts JSON objects and arrays from replies into the app's model classes. Each success
     * callback hands its payload section here.
     */
    private ParserManager parserManager;
    private String versionNumber;


    /**
     * The context is stored before the helpers are created because each helper is built from
     * mcContext. The request manager is fetched through its own getInstance, so every instance of
     * this class shares it.
     */
    private ServerManager(Context context) {
        mcContext = context;
        mSessionManager = new SessionManager(mcContext);
        mRequestManager = OkHttpRequestManager.getInstance(mcContext);
        mySharedPreferences = new MySharedPreferences(mcContext);
        parserManager = new ParserManager(mcContext);
        versionNumber = Constants.CURRENT_API_VERSION;
        BASE_URL = "https://washbox.co/myapp/apiv2/";


    }

    /**
     * Example: the first call with an activity's context builds the instance bound to that
     * context. A later call from a service returns the same object, still holding the first
     * context.
     */
    public static synchronized ServerManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ServerManager(context);
        }
        return mInstance;
    }


    /**
     * Plain concatenation with no encoding or slash handling. getUrl("logout.php") yields BASE_URL
     * followed by "logout.php", and a query such as "time_slot.php?flag=1" passes through
     * unchanged, so callers must append query strings themselves.
     */
    private String getUrl(String section) {

        return BASE_URL + section;

    }


    @Override
    public void requestPasswordReset(String verificationCode, String newPassword, String verifNumber
            , final ResponseListener responseListener) {
        // Resets a password with a verification pin. The phone number, pin and new password go as
        // three multipart form fields to the user forgotPassword endpoint.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("phone_number", verifNumber)
                .addFormDataPart("pin_code", verificationCode)
                .addFormDataPart("password", newPassword);
        MultipartBody body = builder.build();
        // The success data is cast to JSONObject and set back unchanged, so the caller receives
        // the server's raw object. A reply whose data is not a JSONObject would make the cast
        // throw.
        mRequestManager.POST_Request(getUrl("User/forgotPassword"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        // Forwards the failure to the caller first and then lets the base
                        // ResponseListener handle it. The caller's listener is not null-checked on
                        // this path.
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void signOutRequest(final ResponseListener responseListener) {
        // Only the session's user id is sent. The reply is passed through as its raw JSONObject,
        // without parsing.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("User/logout"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        // Unlike most failure paths, this one runs the base handling first, then
                        // re-sets the data to the same JSONObject and forwards only if a caller
                        // listener exists.
                        super.onFailedResponse(response);
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response.setData(jsonObject));
                        }
                    }
                });
    }

    @Override
    public void changeUserImageRequest(File file, final ResponseListener responseListener) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        mRequestManager.POST_Request(getUrl("User/changeImage"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void resetPasswordRequest(String oldPassword, String newPassword, final ResponseListener responseListener) {
        // Password change for a logged-in user: the session user id, the old password and the new
        // password are all required as form fields, unlike the pin-based reset flows.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("old_password", oldPassword)
                .addFormDataPart("password", newPassword);
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("User/changePassword"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void showGeneralErrorIfNotNull(ResponseListener responseListener) {
        if (responseListener != null) {
            responseListener.onFailedResponse(new ServerResponse()
                    .setErrorCodeType(ServerResponse.ErrorTypes.GeneralError));
        }
    }


    @Override
    public void confirmCodeRequest(String s, ResponseListener responseListener) {

    }

    @Override
    public void checkForceUpdate(String version, final ResponseListener responseListener) {
        // Sends the platform name "Android" and the given version string. The builder's type is
        // not set here, unlike the other multipart bodies.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("os", "Android");
        builder.addFormDataPart("version", version);
        MultipartBody body = builder.build();
        // Passes FALSE for the ShowErrorDialog flag. The reply data is forwarded as its raw
        // JSONObject.
        mRequestManager.POST_Request(getUrl("CheckForceUpdate"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void updateGCMID(String gcm, ResponseListener responseListener) {
        // Registers a push token for the session user. This uses POST_Sync_Request with an empty
        // second argument and hands the caller's listener over directly, so no parsing wrapper
        // runs and the caller sees exactly what the request manager produces.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("device_token", gcm)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Sync_Request(getUrl("User/updateSession"), "", body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, responseListener);
    }


    @Override
    public void loginSampleRequest(String deviceToken, final String email, final String password,
                                   final ResponseListener responseListener) {
        // A null or empty token becomes "", so the device_token part always receives a non-null
        // string. The password and login fields are sent exactly as given.
        deviceToken = SampleUtil.isNullOrEmpty(deviceToken) ? "" : deviceToken;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("login", email)
                .addFormDataPart("device_token", deviceToken)
                .addFormDataPart("device_type", "android")
                .addFormDataPart("password", password);
        MultipartBody body = builder.build();
        // Account login. On success the parsed user is stored in the session and replaces the raw
        // JSON as the response data.
        mRequestManager.POST_Request(getUrl("login.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        try {
                            // Both "User_details" and "msg" must be present. getString throws
                            // JSONException when "msg" is absent, even though its value is not
                            // used afterwards, so a reply without it goes to the catch block.
                            JSONObject userJsonObject = jsonObject.getJSONObject("User_details");
                            String msg = jsonObject.getString("msg");
                            UserLoginModel userLoginModel = parserManager.parseUserLoginObject(userJsonObject);
                            // The driver flag is written to shared preferences under "is_driver"
                            // before the session is updated, so it is stored even though the
                            // session holds the full model separately.
                            mySharedPreferences.SetStringPreferences("is_driver", userLoginModel.getIsDriver());
                            // The parsed model comes from the server reply, so the password the
                            // user typed is copied onto it before setUserDetails stores it in the
                            // session.
                            userLoginModel.setPassword(password);
                            mSessionManager.setUserDetails(userLoginModel);
                            response.setData(userLoginModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showGeneralErrorIfNotNull(responseListener);
                            return;
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void editProfileRequest(String name, String email, String mobile, final String password, final ResponseListener responseListener) {
        // A null or empty password becomes "", so the form always sends a password part. Example:
        // password null gives pass "".
        String pass = !SampleUtil.isNullOrEmpty(password) ? password : "";

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("fname", name)
                .addFormDataPart("email", email)
                .addFormDataPart("phone_number", mobile)
                .addFormDataPart("password", pass);
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("edit_profile.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        try {
                            JSONObject jsonObject = (JSONObject) response.getData();

                            UserLoginModel userLoginModel = new UserLoginModel();
                            // The profile reply keeps the user under "Details", not the
                            // "User_details" key that login and registration read.
                            JSONObject userJsonObject = jsonObject.getJSONObject("Details");
                            String msg = jsonObject.getString("msg");
                            userLoginModel = parserManager.parseUserLoginObject(userJsonObject);
                            userLoginModel.setPassword(password);
                            // The session is updated twice, in this order: first with the parsed
                            // model through updateUserDetails, then with the raw arguments through
                            // updateProfileDetails. That second call receives the original
                            // password parameter, which may be null, not the normalized pass.
                            mSessionManager.updateUserDetails(userLoginModel);
                            response.setData(userLoginModel);
                            mSessionManager.updateProfileDetails(name, email, mobile, password);
                            if (responseListener != null) {
                                // The server's "msg" travels to the caller as the response's error
                                // message even though this is the success callback.
                                responseListener.onSuccessResponse(response.setErrorMsg(msg));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (responseListener != null) {
                                responseListener.onFailedResponse(response);
                            }

                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                    }
                });
    }

    @Override
    public void registerUserInfo(String deviceToken, final String name, final String password, final String email, String
            phoneNO, final ResponseListener responseListener) {
        // All six form values are sent as given, with device_type fixed to "android". Unlike
        // login, the device token is not normalized, so it must be non-null.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("fname", name)
                .addFormDataPart("email", email)
                .addFormDataPart("password", password)
                .addFormDataPart("device_token", deviceToken)
                .addFormDataPart("device_type", "android")
                .addFormDataPart("phone_number", phoneNO);

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("registration.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        // The empty model and "" message are only placeholders. Any JSONException
                        // returns early with a general error, so the success callback always
                        // carries the parsed user and the server message.
                        UserLoginModel userLoginModel = new UserLoginModel();
                        String msg = "";
                        try {
                            JSONObject userJsonObject = jsonObject.getJSONObject("User_details");
                            msg = jsonObject.getString("msg");
                            userLoginModel = parserManager.parseUserLoginObject(userJsonObject);
                            // As in login, the entered password is copied onto the parsed model
                            // before it is stored in the session.
                            userLoginModel.setPassword(password);
                            mSessionManager.setUserDetails(userLoginModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showGeneralErrorIfNotNull(responseListener);
                            return;
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(userLoginModel).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void loginFaceBookRequest(String deviceToken, String name, String email, String facebookId, final
    String phoneNumber, final ResponseListener responseListener) {
        // Social-account login: the account id goes in facebook_id along with name, email, phone
        // and device details. No password is sent or stored.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("fname", name)
                .addFormDataPart("email", email)
                .addFormDataPart("facebook_id", facebookId)
                .addFormDataPart("device_token", deviceToken)
                .addFormDataPart("device_type", "android")
                .addFormDataPart("phone_number", phoneNumber);
        MultipartBody body = builder.build();
        // FALSE is passed for the ShowErrorDialog flag. The failure path below inspects the reply
        // itself and forwards the result to the caller.
        mRequestManager.POST_Request(getUrl("fb_login.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        UserLoginModel userLoginModel = new UserLoginModel();
                        String msg = "";
                        try {
                            JSONObject userJsonObject = jsonObject.getJSONObject("User_details");
                            msg = jsonObject.getString("msg");
                            userLoginModel = parserManager.parseUserLoginObject(userJsonObject);
                            // The parsed user id is written to the log at info, debug and error
                            // levels.
                            Log.i("userId", userLoginModel.getUserId());
                            Log.d("userId", userLoginModel.getUserId());
                            Log.e("userId", userLoginModel.getUserId());
                            // The login-with-FB flag is set on the model before it is stored, so
                            // the session records how the user signed in. No password is copied,
                            // unlike email login.
                            userLoginModel.setLoginWithFB(true);
                            mSessionManager.setUserDetails(userLoginModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showGeneralErrorIfNotNull(responseListener);
                            return;
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(userLoginModel).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        // Failure replies can carry "emptyPhone" and "msg". Both getString calls
                        // run before either setter, so the data and message are replaced only when
                        // both keys exist. Example: "emptyPhone" present but "msg" missing leaves
                        // the response untouched, and it is forwarded as it arrived.
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String data;
                        String errMsg;
                        try {
                            data = jsonObject.getString("emptyPhone");
                            errMsg = jsonObject.getString("msg");
                            response.setData(data);
                            response.setErrorMsg(errMsg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void forgetPassword(String phoneNumber, final ResponseListener responseListener) {
        // Starts the pin-based password recovery for a phone number. The reply's "msg" is passed
        // along as the error message text of a success.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("phone_number", phoneNumber);
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("forgot_pass.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        // Catching Exception, not only JSONException, also covers null data. The
                        // message stays "" in that case and the caller still gets a success.
                        try {
                            msg = jsonObject.getString("msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void getLocationRequest(final ResponseListener responseListener) {
        // The session user id is appended to the query string as it is, without URL encoding.
        String getURL = "get_location.php?user_id=" + mSessionManager.getUserId();
        mRequestManager.GET_Request(getUrl(getURL), OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();
                try {
                    // Addresses sit at response.data. The parsed list is assigned before saving to
                    // Realm, so if the save throws the caller still receives the parsed list. If
                    // parsing throws, the caller gets the empty list.
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("response");
                    JSONArray jsonArrayMsg = jsonObjectResult.getJSONArray("data");
                    addressModelArrayList = parserManager.parseAddressModelArray(jsonArrayMsg);
                    RealmManager.getInstance().saveAllMyAddressModels(addressModelArrayList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response.setData(addressModelArrayList));
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void addAddressRequest(AddressModel addressModel, final ResponseListener responseListener) {
        // Every AddressModel getter is sent as its own form part, and "street" is always sent as
        // "". editAddressRequest sends the model's street instead.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("long", addressModel.getLocationLong())
                .addFormDataPart("lat", addressModel.getLat())
                .addFormDataPart("address", addressModel.getFormattedAddress())
                .addFormDataPart("country", addressModel.getCountry())
                .addFormDataPart("city", addressModel.getCity())
                .addFormDataPart("street", "")
                .addFormDataPart("name", addressModel.getName())

                .addFormDataPart("area_name", addressModel.getAreaName())
                .addFormDataPart("building_num", addressModel.getBuilding_num())
                .addFormDataPart("apr_num", addressModel.getApr_num())
                .addFormDataPart("floor", addressModel.getfloor());


        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("add_location.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();
                        // The fallback text is used when response.Message is missing. Because
                        // "Message" is read first, a missing key also skips parsing, and the
                        // caller gets the fallback text with an empty list.
                        String msg = "location added successfully";
                        try {
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("response");
                            msg = jsonObjectResult.getString("Message");
                            JSONArray jsonArrayMsg = jsonObjectResult.getJSONArray("data");
                            addressModelArrayList = parserManager.parseAddressModelArray(jsonArrayMsg);
                            // The refreshed address list returned by the server is saved to Realm
                            // before the caller is notified, so the cache reflects the new address
                            // by then.
                            RealmManager.getInstance().saveAllMyAddressModels(addressModelArrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(addressModelArrayList).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void editAddressRequest(AddressModel addressModel, final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Same fields as adding an address, plus "location_id" to pick the record, and the model's
        // own street value.
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("location_id", addressModel.getId())
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("long", addressModel.getLocationLong())
                .addFormDataPart("lat", addressModel.getLat())
                .addFormDataPart("address", addressModel.getFormattedAddress())
                .addFormDataPart("country", addressModel.getCountry())
                .addFormDataPart("city", addressModel.getCity())
                .addFormDataPart("street", addressModel.getStreet())
                .addFormDataPart("name", addressModel.getName())
                .addFormDataPart("area_name", addressModel.getAreaName())
                .addFormDataPart("building_num", addressModel.getBuilding_num())
                .addFormDataPart("apr_num", addressModel.getApr_num())
                .addFormDataPart("floor", addressModel.getfloor());

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("edit_location.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        // Both branches create a new empty AddressModel, so the success data is
                        // always that empty model. Only the message depends on the reply:
                        // response.Message when present, else the fallback text.
                        AddressModel addressModel;
                        String msg = "location edited successfully";
                        try {
                            addressModel = new AddressModel();
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("response");
                            msg = jsonObjectResult.getString("Message");
                        } catch (Exception e) {
                            e.printStackTrace();
                            addressModel = new AddressModel();
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(addressModel).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getTimeSlotsRequest(String flag, final ResponseListener responseListener) {
        // The flag is appended to the query as it is. Example: flag "1" requests
        // "time_slot.php?flag=1".
        String getURL = "time_slot.php?flag=" + flag;
        OkHttpRequestManager.ShowErrorDialog showErrorDialog;
        // A null listener means the caller does not await a result, so FALSE is passed for the
        // ShowErrorDialog flag. Any non-null listener gets TRUE.
        if (responseListener == null) {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.FALSE;
        } else {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.TRUE;
        }
        mRequestManager.GET_Request(getUrl(getURL), showErrorDialog, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                ArrayList<TimeSlotObject> timeSlotObjectArrayList = new ArrayList<>();
                try {
                    // Time slots are read from a top-level "Message" array. Any failure leaves the
                    // caller with an empty list, not an error.
                    JSONArray jsonArrayMsg = jsonObject.getJSONArray("Message");
                    timeSlotObjectArrayList = parserManager.parseTimeSlotObject(jsonArrayMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response.setData(timeSlotObjectArrayList));
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void reSentSMSCodeRequest(final ResponseListener responseListener) {
        // Asks the server to send the SMS verification code again for the session user. The reply
        // is forwarded untouched.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("resend_sms_code.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                    }
                });
    }


    @Override
    public void sentPinCodeRequest(String pinCode, final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("pin", pinCode)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("pin_verify.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        // Both session updates run before the caller is notified, so code in the
                        // caller's success callback already sees a verified, logged-in user.
                        mSessionManager.setUserVerified();
                        mSessionManager.setUserLogin();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                    }
                });
    }

    @Override
    public void getAvailableLocation(final ResponseListener responseListener) {
        // Same rule as time slots: a null listener gives FALSE for the ShowErrorDialog flag, which
        // lets this list be fetched with no callback. The Realm cache is still refreshed.
        OkHttpRequestManager.ShowErrorDialog showErrorDialog;
        if (responseListener == null) {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.FALSE;
        } else {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.TRUE;
        }

        mRequestManager.GET_Request(getUrl("avaliable_location.php"), showErrorDialog, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                ArrayList<AvailableLocationModel> availableLocationModels = new ArrayList<>();
                try {
                    // Service areas are read from the top-level "data" array and cached in Realm.
                    // As with addresses, a failed save still delivers the parsed list.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    availableLocationModels = parserManager.parseAvaliableLocationModel(jsonArray);
                    RealmManager.getInstance().saveAllAvailableLocationModels(availableLocationModels);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response.setData(availableLocationModels));
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void getInviteLocation(String areaName, final ResponseListener responseListener) {
        // A null or empty area name is replaced by "Not defined", so the request always names an
        // area.
        areaName = SampleUtil.isNullOrEmpty(areaName) ? "Not defined" : areaName;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("area_name", areaName);
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("request_location.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {

                        JSONObject jsonObject = (JSONObject) response.getData();
                        // On success the data, not the error message, becomes the text: the
                        // reply's "message" if present, else this default.
                        String msg = "your request was successfully registered";
                        try {
                            msg = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void updateOrderStatusRequest(String orderStatus, String orderId, final ResponseListener responseListener) {
        // This query-string form of the URL is only written to the log. The request below sends
        // the same three values as multipart form parts.
        String getURL = "/driver/set_order_status.php?order_id=" + orderId + "&order_status=" + orderStatus + "&user_id=" +
                mSessionManager.getUserId();
        Log.d("changestatus", getURL);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("order_id", orderId)
                .addFormDataPart("order_status", orderStatus)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        // Driver endpoint. The caller gets the raw response back unchanged, whatever the reply
        // contains.
        mRequestManager.POST_Request(getUrl("/driver/set_order_status.php"), body, OkHttpRequestManager.ShowErrorDialog.FALSE,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void updateOrderPaymentStatusRequest(String orderStatus, DriverOrderObject driverOrderObject, final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The payment status is always sent as "1". The amount and order id come from the
        // DriverOrderObject, and the user is the session user.
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("order_id", driverOrderObject.getOrder_id())
                .addFormDataPart("payment_status", "1")
                .addFormDataPart("payment_ammount", driverOrderObject.getPayment_amount())
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("/driver/set_order_payment.php"), body, OkHttpRequestManager.ShowErrorDialog.FALSE,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void getDriverOrder(final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("driver/get_driver_order.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {

                        JSONObject jsonObject = (JSONObject) response.getData();
                        ArrayList<DriverOrderObject> driverOrderObjectArrayList = new ArrayList<>();
                        try {
                            // Driver orders come from a top-level "Message" array, while
                            // getOrderHistory reads response.Message. A missing key yields an
                            // empty list, not a failure.
                            JSONArray jsonArrayMsg = jsonObject.getJSONArray("Message");
                            driverOrderObjectArrayList = parserManager.parseDriverOrderObjectArray(jsonArrayMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(driverOrderObjectArrayList));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }


    @Override
    public void getOrderHistory(final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("view_order.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {

                        JSONObject jsonObject = (JSONObject) response.getData();
                        ArrayList<OrderModel> orderModelArrayList = new ArrayList<>();
                        try {
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("response");
                            // The nested path response.Message is required. Any gap yields an
                            // empty order list in a success callback.
                            JSONArray jsonArrayMsg = jsonObjectResult.getJSONArray("Message");
                            orderModelArrayList = parserManager.parseOrderModelArray(jsonArrayMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(orderModelArrayList));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getTermsAndCondition(final ResponseListener responseListener) {
        // The merchant id is fixed at 0 in the query. The data becomes the string at
        // Message.t_and_c when the reply has it, else it stays the raw JSONObject, so the data's
        // type depends on the reply.
        String getURL = "t_and_c.php?merchant_id=0";
        mRequestManager.GET_Request(getUrl(getURL), OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                try {
                    jsonObject = jsonObject.getJSONObject("Message");
                    response.setData(jsonObject.getString("t_and_c"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void getPrivacyPolicy(final ResponseListener responseListener) {
        // Same merchant id and parsing as the terms request: the data becomes the string at
        // Message.t_and_c when present, else it stays the raw JSONObject.
        String getURL = "privacy_policy.php?merchant_id=0";
        mRequestManager.GET_Request(getUrl(getURL), OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                try {
                    jsonObject = jsonObject.getJSONObject("Message");
                    response.setData(jsonObject.getString("t_and_c"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void getWashAndFoldItemRequest(final ResponseListener responseListener) {
        // A null listener gives FALSE for the ShowErrorDialog flag. The fixed main_category_id in
        // the query below selects which items the server returns.
        OkHttpRequestManager.ShowErrorDialog showErrorDialog;
        if (responseListener == null) {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.FALSE;
        } else {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.TRUE;
        }
        String getURL = "view_category.php?main_category_id=3";
        mRequestManager.GET_Request(getUrl(getURL), showErrorDialog, new ResponseListener() {
            @Override
            public void onSuccessResponse(final ServerResponse response) {

                JSONObject jsonObject = (JSONObject) response.getData();
                ArrayList<ProductNewObject> productNewObjectArrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    productNewObjectArrayList = parserManager.parseProductNewObjectArray(jsonArray);
                    // The data is replaced only inside the try, so a reply without a "Message"
                    // array reaches the caller with its raw JSONObject, not an empty list.
                    response.setData(productNewObjectArrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }


    @Override
    public void getOrderRequest(String pickUpAddress, String pickUpDate, String pickUpTime, String deliveryAddress, String deliveryDate,
                                String deliveryTime, ArrayList<CartTable> cartTableArrayList, String note, String specialName, String totalPrice,
                                String totalItems, String totalQuantity, String paymentMethod, String paymentStatus, String paymentAmount
            , String paymentDateAndTime, String couponCode, String paymentType, String merchantId, String promoId,
                                String pickupLocationId, String deliveryLocationId, final ResponseListener responseListener) {
        // Places an order. Every value is sent as a form string, and the cart rows are serialized
        // to one JSON string by Gson under "itemdetails", so the field names there follow
        // CartTable's fields. "is_total" is always "1".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId())
                .addFormDataPart("pickup_address", pickUpAddress)
                .addFormDataPart("pickup_loc_id", pickupLocationId)
                .addFormDataPart("delivery_loc_id", deliveryLocationId)
                .addFormDataPart("pickup_date", pickUpDate)
                .addFormDataPart("pickup_time", pickUpTime)
                .addFormDataPart("delivery_address", deliveryAddress)
                .addFormDataPart("total_quantity", totalQuantity)
                .addFormDataPart("payment_method", paymentMethod)
                .addFormDataPart("payment_status", paymentStatus)
                .addFormDataPart("payment_amount", paymentAmount)
                .addFormDataPart("payment_date_time", paymentDateAndTime)
                .addFormDataPart("merchant_id", merchantId)
                .addFormDataPart("payment_platform", paymentType)
                .addFormDataPart("delivery_date", deliveryDate)
                .addFormDataPart("delivery_time", deliveryTime)
                .addFormDataPart("itemdetails", new Gson().toJson(cartTableArrayList))
                .addFormDataPart("delivery_notes", note)
                .addFormDataPart("special_instructions", specialName)
                .addFormDataPart("total_price", totalPrice)
                .addFormDataPart("total_items", totalItems)
                .addFormDataPart("promo_id", promoId)


                .addFormDataPart("is_total", "1");


        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("order.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        // The order id and message are both required. If "order_id" parses but
                        // "msg" is missing, the data has already changed, but the catch sends a
                        // GeneralError failure instead of this response.
                        try {
                            JSONObject jsonObject = (JSONObject) response.getData();
                            response.setData(jsonObject.getString("order_id"));
                            response.setErrorMsg(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showGeneralErrorIfNotNull(responseListener);
                            return;
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        responseListener.onFailedResponse(response);
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getViewProductRequest(String mainCategoryId, String categoryId, final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The merchant id is fixed at "0". The two category ids select which products the server
        // returns.
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("merchant_id", "0")
                .addFormDataPart("main_category_id", mainCategoryId)
                .addFormDataPart("category_id", categoryId);
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("view_product.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        ArrayList<ProductNewObject> productNewObjectArrayList = new ArrayList<>();
                        JSONObject jsonObject = (JSONObject) response.getData();
                        try {
                            jsonObject = jsonObject.getJSONObject("response");
                            // The final setData runs in all cases, so the caller always receives a
                            // product list. Example: a reply without "Message" gives an empty
                            // list, and a parse error halfway gives an empty list too, since the
                            // assignment had not happened.
                            if (jsonObject.has("Message")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Message");
                                productNewObjectArrayList = parserManager.parseProductNewObjectArray(jsonArray);
                                response.setData(productNewObjectArrayList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        response.setData(productNewObjectArrayList);
                        // Called without a null check, so this request needs a non-null listener.
                        responseListener.onSuccessResponse(response);
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getViewCategoryRequest(String mainCategoryId, final ResponseListener responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("main_category_id", mainCategoryId);


        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("view_category.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {

                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        ArrayList<ViewCategoryNewObject> viewCategoryNewObjectArrayList = new ArrayList<>();
                        JSONObject jsonObject = (JSONObject) response.getData();
                        try {
                            // Works whether or not the payload is wrapped in "response": the
                            // wrapper is unwrapped only when present, and the remaining reads use
                            // the inner object.
                            if (jsonObject.has("response")) {
                                jsonObject = jsonObject.getJSONObject("response");

                            }
                            if (jsonObject.has("express_percent")) {
                                // The server's "express_percent" is stored under the preference
                                // key "express_price". Readers of that preference must use the
                                // stored key name.
                                mySharedPreferences.SetStringPreferences("express_price", jsonObject.getString
                                        ("express_percent"));
                            }

                            if (jsonObject.has("express_time")) {
                                mySharedPreferences.SetStringPreferences("express_time", jsonObject.getString
                                        ("express_time"));
                            }

                            if (jsonObject.has("normal_time")) {
                                mySharedPreferences.SetStringPreferences("normal_time", jsonObject.getString
                                        ("normal_time"));
                            }


                            if (jsonObject.has("Message")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Message");
                                viewCategoryNewObjectArrayList = parserManager.parseViewCategoryObjectArray(jsonArray);
                                response.setData(viewCategoryNewObjectArrayList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Always sets the category list, empty when "Message" was absent or
                        // parsing failed. The listener is called unguarded, so it must be
                        // non-null.
                        response.setData(viewCategoryNewObjectArrayList);
                        responseListener.onSuccessResponse(response);
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        responseListener.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getPaymentMethodRequest(final ResponseListener responseListener) {
        // FALSE is passed for the ShowErrorDialog flag. The data becomes the parsed payment method
        // list only if the top-level "Message" array parses, else it stays the raw JSONObject.
        mRequestManager.GET_Request(getUrl("payment_method.php"), OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    response.setData(parserManager.parsePaymentMethodModelArray(jsonArray));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                responseListener.onSuccessResponse(response);
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                responseListener.onFailedResponse(response);
            }
        });

    }

    @Override
    public void getAboutUs(final ResponseListener responseListener) {
        // The merchant id is fixed at 0 in the query. The data becomes the string at
        // Message.about_us, or stays the raw JSONObject if that path is missing.
        mRequestManager.GET_Request(getUrl("about_us.php?merchant_id=0"), OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                try {
                    jsonObject = jsonObject.getJSONObject("Message");
                    response.setData(jsonObject.getString("about_us"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void logoutRequest(final ResponseListener responseListener) {

        // Sends to "logout.php", which differs from signOutRequest's endpoint. The reply must
        // contain "msg", or the caller gets a GeneralError failure.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("user_id", mSessionManager.getUserId());
        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("logout.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        try {
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showGeneralErrorIfNotNull(responseListener);
                            return;
                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        // The caller is notified before the base failure handling runs.
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void updateToken(final String deviceToken, final ResponseListener responseListener) {
        // Writes a fixed marker and then the session user id to the debug log before building the
        // request.
        Log.d("Token Get", "updateToken");
        Log.d("Token Get", mSessionManager.getUserId());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("device_token", deviceToken)
                .addFormDataPart("user_id", mSessionManager.getUserId());

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("update_token.php"), body,
                OkHttpRequestManager.ShowErrorDialog.FALSE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        try {
                            // Here "msg" is optional: a missing key leaves the message "" and
                            // still reports success, with the raw JSONObject as data.
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void deleteLocationRequest(String locationId, final ResponseListener responseListener) {
        // Deletes one saved location of the session user. The Realm address cache is not touched
        // here.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("location_id", locationId)
                .addFormDataPart("user_id", mSessionManager.getUserId());

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("delete_location.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        try {
                            // The message comes from response.Message. If that path is missing,
                            // the message stays "" while the caller still gets a success carrying
                            // the raw JSONObject.
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("response");
                            msg = jsonObjectResult.getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setData(jsonObject).setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void checkPromoCode(String promoCode, final ResponseListener responseListener) {
        // Validates a promo code for the session user. On success the data is the parsed promo
        // list, or the raw JSONObject if "Message" is not an array.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("promo_code", promoCode)
                .addFormDataPart("user_id", mSessionManager.getUserId());

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("check_promo.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("Message");
                            response.setData(parserManager.parsePromoCodeModelArray(jsonArray));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void getContactUsRequest(final ResponseListener responseListener) {
        // A null listener gives FALSE for the ShowErrorDialog flag, so contact details can be
        // refreshed in the session without a caller.
        OkHttpRequestManager.ShowErrorDialog showErrorDialog;
        if (responseListener == null) {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.FALSE;
        } else {
            showErrorDialog = OkHttpRequestManager.ShowErrorDialog.TRUE;
        }
        mRequestManager.GET_Request(getUrl("contact_us.php"), showErrorDialog, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                JSONObject jsonObject = (JSONObject) response.getData();
                try {
                    // The parsed contact details are stored in the session before the caller is
                    // notified. If "Message" is missing, the session is not changed and the data
                    // stays raw.
                    jsonObject = jsonObject.getJSONObject("Message");
                    ContactUsModel contactUsModel = parserManager.parseContactUsModel(jsonObject);
                    mSessionManager.setContactDetails(contactUsModel);
                    response.setData(contactUsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });
    }

    @Override
    public void reSetPassword(String phoneNumber, String pinCode, String newPassword, final ResponseListener responseListener) {
        // Sends the same phone, pin and password fields as requestPasswordReset, but to
        // "change_password.php", and reads the reply's optional "msg" as the message.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("phone_number", phoneNumber)
                .addFormDataPart("pin_code", pinCode)
                .addFormDataPart("password", newPassword);

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("change_password.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        try {
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                        super.onFailedResponse(response);
                    }
                });
    }

    @Override
    public void pinForgotPass(String phoneNumber, String pinCode, final ResponseListener responseListener) {
        // Checks a recovery pin for a phone number. A missing "msg" leaves the message "" and
        // still reports success.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("pin_code", pinCode)
                .addFormDataPart("phone_number", phoneNumber);

        MultipartBody body = builder.build();
        mRequestManager.POST_Request(getUrl("pin_forget_varify.php"), body,
                OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String msg = "";
                        try {
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(response.setErrorMsg(msg));
                        }
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        if (responseListener != null) {
                            responseListener.onFailedResponse(response);
                        }
                    }
                });
    }


    @Override
    public void getUserFeedBack(String userID, final ResponseListener responseListener) {

        // Uses a URL-encoded FormBody, not multipart, with the single key "userID".
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userID", userID);
        FormBody body = builder.build();

        mRequestManager.POST_Request(getUrl(""), body, OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {

                if (responseListener != null) {
                    // The "data" field holds a JSON string that Gson maps to FeedBackObject.
                    // optString gives "" when the key is missing, and Gson returns null for empty
                    // input, so the caller can receive null data.
                    responseListener.onSuccessResponse(response.setData(new Gson().fromJson(((JSONObject) response.getData()).optString("data"), FeedBackObject.class)));
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {

                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });

    }

    @Override
    public void UpdateUserFeedBack(FeedBackObject feedBackObject, int selectedLocationIndex, final ResponseListener responseListener) {
        // Every address field is taken from the same entry of the locations list, chosen by
        // selectedLocationIndex. That index must be valid for the list, or the first get call
        // throws before any request is sent.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userID", feedBackObject.getUserId())
                .add("first_name", feedBackObject.getFirstName())
                .add("last_name", feedBackObject.getLastName())
                .add("rate", feedBackObject.getRating())
                .add("address_title", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getAddressTitle())
                .add("country", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getCountry())
                .add("city", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getCity())
                .add("street", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getStreet())
                .add("building_details", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getBuildingDetails())
                .add("floor", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getFloor())
                .add("apartment_details", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getApartmentDetails())
                .add("notes", feedBackObject.getLocationsDetailsList().get(selectedLocationIndex).getNotes());


        FormBody formBody = builder.build();

        // The reply is forwarded unparsed on success. Failures run the base handling first and
        // then reach the caller only if its listener is non-null.
        mRequestManager.POST_Request(getUrl(""), formBody, OkHttpRequestManager.ShowErrorDialog.TRUE, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {

                if (responseListener != null) {
                    responseListener.onSuccessResponse(response);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {

                super.onFailedResponse(response);
                if (responseListener != null) {
                    responseListener.onFailedResponse(response);
                }
            }
        });


    }
}
