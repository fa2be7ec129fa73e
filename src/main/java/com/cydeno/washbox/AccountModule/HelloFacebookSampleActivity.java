/*
 * Login screen that signs a user in either with a phone number and password or through Facebook,
 * sends the credentials through mServerManager, and on success opens the driver, main or mobile
 * verification screen. The phone number is built from the dial code in code, which the country
 * picker replaces through onActivityResult, plus the typed digits with leading zeros removed. The
 * Facebook path runs getFacebookData, a Graph "me" request that fills idFromFB, fname and email,
 * then getFBLoginResponse; failure codes from the server open popupDialog to collect the missing
 * email, name or mobile, which calls getFBLoginResponse again. The fields fname, email, idFromFB
 * and mobileFromFB carry state between these steps, and onActivityResult must forward every result
 * to callbackManager so the Facebook callback fires.
 */
package com.cydeno.washbox.AccountModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.Model.UserLoginModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.LOGIN_SETTER_GETTER;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.ActivityDetector;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.EmailChecker;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;
import com.cydeno.washbox.utils.ValidationPhone;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HelloFacebookSampleActivity extends BaseFragmentActivity implements GoogleApiClient.OnConnectionFailedListener , View.OnClickListener{

    private EditText Password_text, Email_text;
    GoogleApiClient mGoogleApiClient;
    private RequestQueue queue;
    private StringRequest sr;
    private Toolbar toolbar;
    public int RC_SIGN_IN = 99;
    private SessionManager sm;

    //business
    private String UserId, FirstName, LastName, PhoneNumber, Status, Email, Password, HomeAddress;

    public static ProgressDialog pDialog;
    /**
     * Dial prefix used until a country is picked; checkDataAndCallLoginApi prepends it to the
     * typed number, so with this default "0791234567" becomes "00962791234567".
     */
    private String code = "00962";
    private CheckBox echeckBoxLogin;
    LOGIN_SETTER_GETTER loginsettergetter = new LOGIN_SETTER_GETTER();
    private TextView tvCountryCode;
    Button login;
    /**
     * Facebook sign-in state shared by the Graph callback, popupDialog and getFBLoginResponse;
     * they start as empty strings so the isNullOrEmpty checks work before any Facebook data
     * arrives, and they keep their values across later attempts.
     */
    String email = "", fname = "", idFromFB = "", mobileFromFB = "";
    private CountriesObject countriesObject;
    Pattern letter = Pattern.compile("[a-zA-Z]");
    Pattern digit = Pattern.compile("[0-9]");
    private String msgInCorrectPass = "";
    private TextView login_ForgotPassword_TextView;
    private String email_values;
    private String password_values;
    private Pattern special = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
    private Pattern eight = Pattern.compile(".{8}");
    /**
     * Held as a field so the send button inside the dialog can dismiss it; each popupDialog call
     * replaces it with a new dialog.
     */
    private AlertDialog alertDialog;
    private LinearLayout linearFB;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.main);
            init();

            ActivityDetector.open_LoginActivity = true;
           getToken();
    }

        /**
         * Order matters here: initFaceBook creates callbackManager, which onActivityResult uses,
         * so init has to run in onCreate before any result can come back.
         */
        private void init() {
            sm = new SessionManager(this);
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);

            // Starts the SDK and logs out any earlier Facebook session, so every visit to this
            // screen begins signed out of Facebook.
            FacebookSdk.sdkInitialize(getApplicationContext());
            LoginManager.getInstance().logOut();

            login = findViewById(R.id.Login_login_Button);
            Email_text = findViewById(R.id.login_email_EditText);
            Password_text = findViewById(R.id.login_password_EditText);
            // Marks the keyboard action as Done, which the listener below treats as pressing the
            // login button.
            Password_text.setImeOptions(EditorInfo.IME_ACTION_DONE);
            login_ForgotPassword_TextView = findViewById(R.id.login_ForgotPassword_TextView);
            echeckBoxLogin = findViewById(R.id.checkBoxLogin);
            linearFB=findViewById(R.id.Login_LOGIN_FB_LinearLayout);
            Password_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the Done action runs the login; for any other action false is returned
                    // so Android's default handling still applies.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        checkDataAndCallLoginApi();
                        handled = true;
                    }
                    return handled;
                }
            });
            linearFB.setOnClickListener(this);
            login.setOnClickListener(this);
            initFaceBook();

            TextView login_TermsAndCondition_TextView = findViewById(R.id.Login_termsAndCondition_TextView);
            login_TermsAndCondition_TextView.setOnClickListener(this);

            TextView login_signup_TextView = findViewById(R.id.Login_signup_TextView);
            login_signup_TextView.setOnClickListener(this);

            TextView ForgotPassWord = findViewById(R.id.login_ForgotPassword_TextView);
            ForgotPassWord.setOnClickListener(this);

            SpannableString content = new SpannableString(getString(R.string.signup));
            // Colours the signup text from index 25 to its end; the string has to be at least 25
            // characters long, or setSpan throws IndexOutOfBoundsException.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.Blue)), 25, getString(R.string.signup).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            login_signup_TextView.setText(content);

            tvCountryCode = findViewById(R.id.countryCodeBox);
            setListeners();
        }

        private void setListeners() {
            tvCountryCode.setOnClickListener(this);


        }


        //faceBook
        private CallbackManager callbackManager;
        private LoginManager loginManager;

        private void initFaceBook() {
            FacebookSdk.sdkInitialize(getApplicationContext());

            AppEventsLogger.activateApp(this);
            // Collects activity results for the Facebook login; onActivityResult passes every
            // result to it, and getFacebookData registers its callback on it.
            callbackManager = CallbackManager.Factory.create();
            loginManager = LoginManager.getInstance();


        }


        /**
         * Runs the checks in a fixed order and stops at the first failure: empty input, phone
         * format, password, agreement checkbox, and finally network access before any request is
         * sent.
         */
        public void checkDataAndCallLoginApi() {

            password_values = Password_text.getText().toString().trim();
            // The regex drops leading zeros but keeps one zero if the input is only zeros, so
            // "007" becomes "7" and "000" becomes "0". Because the dial code is always prepended,
            // email_values is never empty, so an empty phone field goes on to the phone check
            // instead.
            email_values = code + Email_text.getText().toString().trim().replaceFirst("^0+(?!$)", "");

            if (SampleUtil.isNullOrEmpty(email_values) || SampleUtil.isNullOrEmpty(password_values)) {
                generatesecreenmessage("Please fill the details");
            } else if (!checkIsPhoneOrEmail(email_values)) {
                Email_text.setError("Please enter valid phone number");
                Email_text.requestFocus();
            } else if (!passwordValidation(password_values)) {
                Password_text.setError(msgInCorrectPass);
                Password_text.requestFocus();
            } else if (!echeckBoxLogin.isChecked()) {
                echeckBoxLogin.setError("Please review the legal agreement and check this box if you want to proceed.");
                generatesecreenmessage("Please review the legal agreement and check agreement box if you want to proceed.");
            } else {
                // With no network a snackbar is shown and no request or progress dialog is
                // started.
                if (SampleUtil.isNetworkAvailable(mContext)) {
                    getLoginResponse();
                } else {
                    SampleUtil.showNoInternetSnackBar(mContext);
                }

            }
        }

        private boolean checkIsPhoneOrEmail(String email_values) {
            return SampleUtil.isPhoneValid(email_values);
        }

        /**
         * The progress dialog is shown before the request and removed in both callbacks, so the
         * screen stays blocked until the server answers.
         */
        private void getLoginResponse() {
            vShowProgressDialog(getString(R.string.general_PleaseWait), false);
            mServerManager.loginSampleRequest(getToken(), email_values, password_values, new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {
                    vRemoveProgressDialog();
                    UserLoginModel userLoginModel = (UserLoginModel) response.getData();
                    // A driver account ("1") always goes to the driver screen. Any other account
                    // is routed by the verified flag stored in SessionManager, not by the
                    // response.
                    if (userLoginModel.getIsDriver().equals("1")) {
                        Intent intent = new Intent(mContext, DriverMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (sm.isUserVerified()) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("isNewUser", false);
                            startActivity(intent);
                            finish();
                        } else {
                            // This screen is not finished on the unverified path, so going back
                            // from verification returns to login.
                            Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                            intent.putExtra("isNewUser", false);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    super.onFailedResponse(response);
                    vRemoveProgressDialog();
                }
            });
        }

        /**
         * Shows a message with only an OK button; pressing OK routes like a non-driver login, to
         * the main screen if the session is verified and to mobile verification otherwise.
         */
        private void showPopDialogForLogin(String errorMsg) {
            ShowDialog("", errorMsg, getString(R.string.ok), "", new onDialogClickListener() {
                @Override
                public void onPositiveClickListener(DialogInterface dialog) {
                    super.onPositiveClickListener(dialog);
                    dialog.dismiss();
                    if (sm.isUserVerified()) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("isNewUser", false);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                        intent.putExtra("isNewUser", false);
                        startActivity(intent);
                    }
                }

                @Override
                public void onNegativeClickListener(DialogInterface dialog) {
                    super.onNegativeClickListener(dialog);
                    dialog.dismiss();
                }
            });
        }

        // The password patterns are not enforced; every password is accepted.
        public boolean passwordValidation(String password) {

            letter.matcher(password);
            digit.matcher(password);

            return true;
        }


        /**
         * The "" + s concatenation makes a null message show as the text "null" instead of
         * throwing.
         */
        public void generatesecreenmessage(String s) {
            Toast.makeText(HelloFacebookSampleActivity.this, "" + s, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
        @Override
        public void onBackPressed() {

        super.onBackPressed();
            finish();
    }


        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Branches on the result code first and the request code second, so only a successful
            // country pick changes the dial code; a cancelled pick keeps the previous one.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {
                        countriesObject = new CountriesObject();
                        countriesObject = (CountriesObject) data.getExtras().getSerializable(
                                "countryCode");
                        tvCountryCode.setText(countriesObject.getCode() + " " + countriesObject.getDial_code());
                        // Turn a "+962" style dial code into the "00962" form used for login
                        code = countriesObject.getDial_code();
                        // Needs a non-empty dial code, because charAt(0) throws on an empty
                        // string. For example "+962" loses the plus, becomes "962" and then
                        // "00962"; a code without a plus such as "44" becomes "0044".
                        if (String.valueOf(code.charAt(0)).equals("+")) {
                            code = code.substring(1);
                        }
                        code = "00" + code;
                        // Replaces the text set above, so the box shows the same prefix that the
                        // login request will use.
                        tvCountryCode.setText(code);

                    }



                    break;
                case Activity.RESULT_CANCELED:
                    if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {

                    }
                    break;
            }
            // Runs for every request and result code, including cancellations, so the Facebook
            // login result reaches the callback registered in getFacebookData.
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }

        @Override
        public void onClick(View v) {


            // Every view that init registers with this listener is dispatched by its id here.
            switch (v.getId()) {
                case R.id.countryCodeBox:
                    Intent intent = new Intent(mContext, CountrySearchActivity.class);
                    intent.putExtra(Constants.SCREEN_NAME, Constants.REGISTRAION_SCREEN);
                    startActivityForResult(intent, Constants.PICK_COUNTRY_REQUEST_CODE);
                    break;
                case R.id.Login_signup_TextView:
                    Intent signUpIntent = new Intent(mContext, SignUpActivity.class);
                    signUpIntent.putExtra("email", "No");
                    signUpIntent.putExtra("name", "No");
                    signUpIntent.putExtra("id", "No");
                    startActivity(signUpIntent);
                    break;
                case R.id.Login_termsAndCondition_TextView:
                    startActivity(new Intent(mContext, TermsAndConditions.class));
                    break;

                case R.id.Login_login_Button:
                    checkDataAndCallLoginApi();
                    break;
                case R.id.toolBar_close_ImageView:
                    finish();
                    break;
                case R.id.Login_LOGIN_FB_LinearLayout:
                    getFacebookData();
                    break;
                case R.id.login_ForgotPassword_TextView:
                    startActivity(new Intent(HelloFacebookSampleActivity.this, ForgotPassword.class));
                    break;

            }

        }


    /**
     * Logs out any current Facebook token first, so each tap starts a new login and asks only for
     * the email permission.
     */
    private void getFacebookData() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            loginManager.logOut();
        }

        loginManager.logInWithReadPermissions(
                this,
                Arrays.asList("email")
        );

        // The callback is registered on every tap, right after the login starts; the result comes
        // back through onActivityResult and callbackManager, so the callback is in place before it
        // is delivered.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // Reads the body from the GraphResponse; it is null when the
                                // request failed, and in that case nothing is done and no server
                                // login is started.
                                JSONObject json = response.getJSONObject();
                                if (json != null) {
                                    try {
                                        Profile profile = Profile.getCurrentProfile();
                                        try {
                                            {
                                                // getString throws a JSONException when the key is
                                                // missing; it is caught below, and idFromFB then
                                                // keeps whatever value it held before.
                                                if (!SampleUtil.isNullOrEmpty(json.getString("id"))) {
                                                    idFromFB = json.getString("id");
                                                }
                                                // The fields requested further down do not include a
                                                // "first name" key, so with that request fname is
                                                // filled from "name" in the next branch.
                                                if (json.has("first name")) {
                                                    if (!SampleUtil.isNullOrEmpty(profile.getFirstName())) {
                                                        Log.e("first name", "" + profile.getFirstName());
                                                        fname = profile.getFirstName();
                                                    }
                                                } else if (json.has("name")) {
                                                    Log.e("name", "" + json.getString("name"));
                                                    fname = json.getString("name");
                                                }
                                                if (json.has("email")) {

                                                    if (!SampleUtil.isNullOrEmpty(json.getString("email"))) {
                                                        email = json.getString("email");
                                                    }

                                                }

                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("err", "" + e);
                                        } finally {
                                            // Runs even when reading the name or email threw, so
                                            // the server login goes ahead whenever an id is
                                            // present, with an empty mobile for this first try.
                                            if (!SampleUtil.isNullOrEmpty(idFromFB)) {
                                                getFBLoginResponse("");
                                            }
                                        }


                                    } catch (Exception e) {
                                        Log.e("err", "" + e);
                                        e.printStackTrace();
                                        showToast("Something wrong");
                                    }


                                }


                            }
                        });
                Bundle parameters = new Bundle();
                // These are the profile fields the Graph request asks for; the parsing above reads
                // only id, name and email from them.
                parameters.putString("fields", "id,name,link,email,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

                exception.printStackTrace();

            }
        });
    }




    /**
     * Asks for the details the Facebook login still needs: the name and email inputs are hidden
     * when those values are already known, while the mobile input is always shown.
     */
    private void popupDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View pop = inflater.inflate(R.layout.dialog_user_data_layout, null);

        final EditText emailDialogEdit, mobileDialogEdit, nameDialogEdit;
        emailDialogEdit = pop.findViewById(R.id.dialogUser_email_editText);
        nameDialogEdit = pop.findViewById(R.id.dialogUser_name_editText);
        mobileDialogEdit = pop.findViewById(R.id.dialogUser_mobile_editText);
        TextView send = pop.findViewById(R.id.dialogUser_send_textView);

        if (!SampleUtil.isNullOrEmpty(fname)) {
            nameDialogEdit.setVisibility(View.GONE);
        }

        if (!SampleUtil.isNullOrEmpty(email)) {

            emailDialogEdit.setVisibility(View.GONE);
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check sets status to false; the email branch can set it back to
                // true, but it runs before the mobile check, so an invalid mobile still blocks
                // sending.
                boolean status = true;

                if (emailDialogEdit.getVisibility() == View.VISIBLE) {
                    if (SampleUtil.isNullOrEmpty(getTextFromEdit(emailDialogEdit))) {
                        emailDialogEdit.setError(getString(R.string.input_email));
                        emailDialogEdit.requestFocus();
                        status = false;
                    } else if (new EmailChecker().isEmailIsCorrect(emailDialogEdit.getText().toString().trim())) {
                        status = true;

                    } else {
                        emailDialogEdit.setError(getString(R.string.invalid_email));
                        emailDialogEdit.requestFocus();
                        status = false;
                    }

                }

                if (mobileDialogEdit.getVisibility() == View.VISIBLE ) {
                    if (SampleUtil.isNullOrEmpty(getTextFromEdit(mobileDialogEdit))) {
                        mobileDialogEdit.setError(getString(R.string.input_mobiel));
                        mobileDialogEdit.requestFocus();
                        status = false;
                    } else if (!ValidationPhone.isNumberValid(mContext, getTextFromEdit(mobileDialogEdit))) {
                        mobileDialogEdit.setError(ValidationPhone.getMsgError());
                        mobileDialogEdit.requestFocus();
                        status = false;
                    }
                }
                // While a field shows, its current text is taken, so a corrected entry replaces a rejected one.
                if (emailDialogEdit.getVisibility() == View.VISIBLE) {
                    email = emailDialogEdit.getText().toString().trim();
                }


                if (nameDialogEdit.getVisibility() == View.VISIBLE) {
                    fname = nameDialogEdit.getText().toString().trim();
                }


                // Only a fully valid form stores the mobile, sends the Facebook login again and
                // closes the dialog; otherwise the dialog stays open with the error marks.
                if (status == true) {
                    mobileFromFB = getTextFromEdit(mobileDialogEdit);
                    getFBLoginResponse(mobileFromFB);

                    alertDialog.dismiss();

                }
            }
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(pop);
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }


    /**
     * Sends the current fname, email and idFromFB together with the given mobile; the first call
     * passes "" and later calls pass the number typed in popupDialog.
     */
    private void getFBLoginResponse(String mobile) {

        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        mServerManager.loginFaceBookRequest(getToken(), fname , email, idFromFB,mobile, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                vRemoveProgressDialog();
                UserLoginModel userLoginModel = (UserLoginModel) response.getData();
                Log.i("FB: Login onSuccessRes", ((UserLoginModel) response.getData()).getUserId());
                // A verify value of "0" opens mobile verification and keeps this screen open; any
                // other value opens the main screen and finishes this one.
                if(userLoginModel.getVerify().equals("0")) {
                    Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                    intent.putExtra("isNewUser", false);
                    startActivity(intent);
                }else{

                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                vRemoveProgressDialog();
                Log.i("FB: Login onFailedRes", response.toString());
                // The failure data has to be a String, because the cast throws otherwise. "1"
                // always asks for details, and other codes besides "1" and "0" do nothing.
                String returnResult = (String) response.getData();
                if (returnResult.equals("1")) {
                    popupDialog();
                } else if (returnResult.equals("0")) {

                    // On the first try mobileFromFB is still empty, so "0" opens the popup; after
                    // the popup sends a mobile, a second "0" shows the server's error message
                    // instead.
                    if (!SampleUtil.isNullOrEmpty(fname) && !SampleUtil.isNullOrEmpty(email) && !SampleUtil.isNullOrEmpty(mobileFromFB))
                        showAddPopDialog(response.getErrorMsg());
                    else
                        popupDialog();
                }
            }
        });
    }
    /**
     * Both buttons only dismiss the message; no retry is started, so the user has to tap the
     * Facebook button again.
     */
    private void showAddPopDialog(String errorMsg) {
        ShowDialog("", errorMsg, "ok", "", new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClickListener(DialogInterface dialog) {
                super.onNegativeClickListener(dialog);
                dialog.dismiss();
            }
        });
    }
    /**
     * Trims surrounding whitespace, so input made only of spaces counts as empty in the
     * isNullOrEmpty checks.
     */
    private String getTextFromEdit(EditText editText) {
        return editText.getText().toString().trim();
    }
}
