/*
 * Runs the registration screen along two paths: a form that registers through mServerManager, and
 * a Facebook login whose profile is posted to the backend. onCreate binds the views and reads
 * intent extras that may prefill name and email and hide the password inputs. It then sets up the
 * Facebook LoginManager and the click listeners. Every mobile number is sent with the shared code
 * prefix, which country picks returned to onActivityResult rewrite. On the Facebook path, a failed
 * backend reply can open popupDialog to collect a missing name, email or mobile, and its send
 * button calls getFBLoginResponse again with the number. Success leads to mobile verification or,
 * for verified Facebook users, to MainActivity.
 */
package com.cydeno.washbox.AccountModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.Model.UserLoginModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.SignupSettergetter;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.EmailChecker;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;
import com.cydeno.washbox.utils.URLS;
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

import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*
 * SignUp Activity is used to show and activity for sign up screen
 */
public class SignUpActivity extends BaseFragmentActivity implements View.OnClickListener {
    Pattern letter = Pattern.compile("[a-zA-Z]");
    Pattern digit = Pattern.compile("[0-9]");
    /**
     * The Facebook values start empty and last for the activity's life. The Graph callback and
     * popupDialog fill them, and getFBLoginResponse reads them. mobileFromFB is set only from the
     * dialog, with code in front.
     */
    String emailFromFB = "";
    String nameFromFB = "";
    String idFromFB = "";
    String mobileFromFB = "";
    EditText signUp_confirmPassword_EditText, signUp_name_EditText, signUp_email_EditText, signUp_mobile_EditText, signUp_password_EditText;
    TextView signup_termsAndCondition_TextView;
    private TextView tvCountryCodeFB;
    Button signup_continue_Button;
    private String FirstName, Status, PhoneNumber, Password, UserId, Email;
    private TextView tvCountryCode;
    private Toolbar toolbar;
    private String firstname, mobileno, email, confirmpassword;
    /**
     * Alphabet of 36 characters, ten digits and 26 lowercase letters, that getRandomString draws
     * from.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    private static ProgressDialog pDialog;
    private SessionManager sm;
    private StringRequest sr;
    private RequestQueue queue;
    private String name, idd, fname, emailfrom;
    private LoginManager loginManager;
    /**
     * Holds the latest dialog built by popupDialog; its send button dismisses whichever dialog
     * this field holds.
     */
    private AlertDialog alertDialog;
    private CallbackManager callbackManager;
    private URLS urls = new URLS();
    private String password = "";
    private SignupSettergetter signupSettergetter = new SignupSettergetter();
    private Pattern special = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
    private Pattern eight = Pattern.compile(".{8}");
    private boolean isFromTutorial = false;
    /* set is Password are correct  */
    private String msgInCorrectPass = "";
    private CountriesObject countriesObject;
    /**
     * International prefix put before every mobile number sent: "00" plus the digits of the picked
     * dial code. It starts as 00962 and both country pickers overwrite it, so a pick made in the
     * Facebook dialog also changes the main form's prefix.
     */
    private String code = "00962";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which fills the seven bound fields.
        // init reads those fields, and setListners needs tvCountryCode, which init assigns last,
        // so these calls can't be reordered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        ButterKnife.bind(this);
        init();
        initFaceBook();
        setListners();

    }

    private void setListners() {
        tvCountryCode.setOnClickListener(this);
    }

    /**
     * Creates the CallbackManager that onActivityResult forwards to and the LoginManager that
     * getFacebookData uses; both must exist before the Facebook button is tapped.
     */
    private void initFaceBook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title_TextView);
        ImageView imageView = toolbar.findViewById(R.id.toolbar_back_ImageView);
        tvTitle.setText(getString(R.string.Registartion));
        imageView.setOnClickListener(this);
        sm = new SessionManager(mContext);
        queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves its field null.
        if (intent.hasExtra("email")) {
            emailfrom = intent.getStringExtra("email");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("id")) {
            idd = intent.getStringExtra("id");
        }
        // isFromTutorial becomes true only when the "from" extra equals "tutorial"; without that
        // extra it stays false.
        if (intent.hasExtra("from")) {

            if (intent.getExtras().get("from").equals("tutorial")) {
                isFromTutorial = true;
            } else {
                isFromTutorial = false;
            }
        }
        Log.e("data", "email " + emailfrom + " fnamee " + name + ", iddd " + idd);
        // An "email" extra of "No" shows both password inputs. Any other non-empty email prefills
        // name and email and hides the password inputs. That branch needs a "name" extra, since
        // name is split without a null check; for "Sam Lee", the first word "Sam" goes into the
        // name input.
        if (!SampleUtil.isNullOrEmpty(emailfrom)) {
            if (emailfrom.equals("No")) {
                signUp_password_EditText.setVisibility(View.VISIBLE);
                signUp_confirmPassword_EditText.setVisibility(View.VISIBLE);

            } else {
                fname = (name.split("\\s+")[0]);
                signUp_name_EditText.setText(fname);
                signUp_email_EditText.setText(emailfrom);
                signUp_password_EditText.setVisibility(View.GONE);
                signUp_confirmPassword_EditText.setVisibility(View.GONE);
            }
        }
        signup_continue_Button.setOnClickListener(this);
        signup_termsAndCondition_TextView.setOnClickListener(this);
        // Any editor action on the confirm-password input submits the form; returning false keeps
        // the keyboard's default handling.
        signUp_confirmPassword_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                getvaluesfromedittext();
                return false;
            }
        });
        findViewById(R.id.Login_LOGIN_FB_LinearLayout).setOnClickListener(this);
        tvCountryCode = findViewById(R.id.signUp_CountryCode_TextView);

    }

    /**
     * Builds a string of the requested length, drawing each character independently from
     * ALLOWED_CHARACTERS. Size 5 gives something like "k3x9a", and size 0 gives an empty string.
     */
    private static String getRandomString(int sizeOfRandomString) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i) {
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return sb.toString();
    }


    /**
     * Reads the form and builds the request values, then checks them in order and stops at the
     * first failure: empty name, mobile or password; name format; phone validity; password
     * mismatch; and finally the network. signUpResponse runs only when all of them pass, and it
     * reads the fields set here.
     */
    public void getvaluesfromedittext() {
        firstname = signUp_name_EditText.getText().toString();
        // The email sent is not taken from the email input: it is five random characters followed
        // by a fixed suffix.
        email = getRandomString(5) + "fake@gmail.com";
        // Leading zeros are stripped, though an all-zero input keeps one zero, and code goes in
        // front: "0791234567" under the default code becomes "00962791234567". trim runs after the
        // replace, so zeros behind a leading space stay. code is never empty, so mobileno isn't
        // either, and an empty mobile input is left to ValidationPhone.
        mobileno = code + signUp_mobile_EditText.getText().toString().
                replaceFirst("^0+(?!$)", "").toString().trim();
        password = signUp_password_EditText.getText().toString();
        confirmpassword = signUp_confirmPassword_EditText.getText().toString();

        if (SampleUtil.isNullOrEmpty(firstname) || SampleUtil.isNullOrEmpty(mobileno) || SampleUtil.isNullOrEmpty(password)) {
            showToast(getString(R.string.fill_all_details));
        } else if (!SampleUtil.isNameValid(firstname)) {
            signUp_name_EditText.setError(getString(R.string.invalid_name));
            signUp_name_EditText.requestFocus();
        } else if (!ValidationPhone.isNumberValid(mContext, mobileno)) {
            signUp_mobile_EditText.setError(ValidationPhone.getMsgError());
            signUp_mobile_EditText.requestFocus();
        } else if (!password.equals(confirmpassword)) {
            signUp_confirmPassword_EditText.setError(getString(R.string.not_match_pass));
            signUp_confirmPassword_EditText.requestFocus();
        } else {
            if (SampleUtil.isNetworkAvailable(mContext)) {
                signUpResponse();
            } else {
                SampleUtil.showNoInternetSnackBar(mContext);

            }

        }
    }

    /**
     * Accepts any password of six or more characters. A shorter one returns false and leaves the
     * reason in msgInCorrectPass; for example, "abc12" (five characters) fails and "abc123"
     * passes.
     */
    public boolean passwordValidation(String password) {


        Matcher hasLetter = letter.matcher(password);
        Matcher hasDigit = digit.matcher(password);
        if (password.length() < 6) {
            msgInCorrectPass = getString(R.string.pass_min);
            return false;
        } else {
            return true;
        }

    }

    /*
     * Registers the user and opens mobile number verification on success
     */
    private void signUpResponse() {

        // The progress dialog stays up until one of the two callbacks removes it.
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.registerUserInfo(getToken(), firstname, password, email, mobileno, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse successResponse) {
                vRemoveProgressDialog();
                UserLoginModel userLoginModel = (UserLoginModel) successResponse.getData();
                // The sign-up screen is not finished here, so going back from verification returns
                // to it.
                Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                intent.putExtra("isNewUser", true);
                startActivity(intent);


            }

            @Override
            public void onFailedResponse(ServerResponse failedResposne) {
                super.onFailedResponse(failedResposne);
                vRemoveProgressDialog();
            }
        });
    }

    /**
     * Shows msg with an OK label, passing the negative label as empty. OK dismisses the dialog and
     * opens mobile verification; the negative callback only dismisses.
     */
    private void showPopDialogForRegister(String msg) {
        ShowDialog("", msg, getString(R.string.ok), "", new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface alertDialog) {
                super.onPositiveClickListener(alertDialog);
                alertDialog.dismiss();
                Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                startActivity(intent);
            }

            @Override
            public void onNegativeClickListener(DialogInterface alertDialog) {
                super.onNegativeClickListener(alertDialog);
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The country code view opens the picker with
        // PICK_COUNTRY_REQUEST_CODE, and onActivityResult turns its result into the code prefix.
        switch (view.getId()) {
            case R.id.toolbar_back_ImageView:
                finish();
                break;
            case R.id.signup_continue_Button:
                getvaluesfromedittext();
                break;
            case R.id.signup_termsAndCondition_TextView:
                startActivity(new Intent(mContext, TermsAndConditions.class));
                break;
            case R.id.Login_LOGIN_FB_LinearLayout:
                getFacebookData();
                break;
            case R.id.signUp_CountryCode_TextView:
                Intent intent = new Intent(mContext, CountrySearchActivity.class);
                intent.putExtra(Constants.SCREEN_NAME, Constants.REGISTRAION_SCREEN);
                startActivityForResult(intent, Constants.PICK_COUNTRY_REQUEST_CODE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Starts a Facebook login that asks for the email permission. The result comes back through
     * onActivityResult, which hands it to callbackManager and from there to the callback
     * registered here.
     */
    private void getFacebookData() {
        // Any current session is logged out first, so each tap starts a new login.
        if (AccessToken.getCurrentAccessToken() != null) {
            loginManager.logOut();
        }
        loginManager.logInWithReadPermissions(this, Arrays.asList("email"));
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // After login, asks the Graph API for the user's own record; the callback fills
                // the Facebook fields from the returned JSON.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        JSONObject json = response.getJSONObject();
                        if (json != null) {
                            try {
                                Profile profile = Profile.getCurrentProfile();
                                try {
                                    // Each value is copied only when it is present and non-empty,
                                    // so a missing one keeps whatever an earlier attempt left.
                                    if (json.has("id") && !SampleUtil.isNullOrEmpty(json.getString("id"))) {
                                        idFromFB = json.getString("id");
                                    }

                                    // The key checked contains a space; when it is absent, the
                                    // full "name" value is used instead. profile can be null here,
                                    // and the resulting exception is caught below while the
                                    // finally block still runs.
                                    if (json.has("first name")) {
                                        if (!SampleUtil.isNullOrEmpty(profile.getFirstName())) {
                                            Log.e("first name", "" + profile.getFirstName());
                                            nameFromFB = profile.getFirstName();
                                        }
                                    } else if (json.has("name")) {
                                        Log.e("name", "" + json.getString("name"));
                                        nameFromFB = json.getString("name");
                                    }
                                    if (json.has("email") && !SampleUtil.isNullOrEmpty(json.getString("email"))) {
                                        emailFromFB = json.getString("email");
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("err", "" + e);


                                } finally {
                                    // The backend request goes out whenever an id is held, even if
                                    // reading name or email threw. idFromFB is a field, so an id left
                                    // from an earlier attempt also counts.
                                    if (!SampleUtil.isNullOrEmpty(idFromFB)) {
                                        getFBLoginResponse("");
                                    }

                                }

                            } catch (Exception e) {
                                // Catches failures outside the inner try, including any thrown
                                // while getFBLoginResponse starts from the finally block; only
                                // this path shows a toast.
                                Log.e("err", "" + e);
                                e.printStackTrace();
                                showToast("Something wrong");
                            }
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // These are the fields requested from the Graph API; the callback reads id, name
                // and email from them.
                parameters.putString("fields", "id,name,link,email,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Posts the Facebook fields and the given mobile, which is empty on the first attempt, to the
     * backend. On success, a verify of "0" opens mobile verification and keeps this screen; any
     * other value opens MainActivity and closes this one.
     */
    private void getFBLoginResponse(String mobileno) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        mServerManager.loginFaceBookRequest(getToken(), nameFromFB, emailFromFB, idFromFB, mobileno, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse successResponse) {
                vRemoveProgressDialog();
                UserLoginModel userLoginModel = (UserLoginModel) successResponse.getData();
                Log.i("FB: SignUp successResp", ((UserLoginModel) successResponse.getData()).getUserId());
                if (userLoginModel.getVerify().equals("0")) {
                    Intent intent = new Intent(mContext, VerfiyMobileNumber.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onFailedResponse(ServerResponse failedResponse) {
                super.onFailedResponse(failedResponse);
                vRemoveProgressDialog();
                Log.i("FB: SignUp onFailedRes", failedResponse.toString());
                // The failure payload is read as a String verify flag. "1" always asks for more
                // data, and "0" asks only when something is missing. Any other value leaves the
                // user here once the progress dialog is gone.
                String verify = (String) failedResponse.getData();
                if (verify.equals("1")) {
                    popupDialog();
                } else if (verify.equals("0")) {
                    // With the Facebook name, email and a mobile all given, the server message shows.
                    if (!SampleUtil.isNullOrEmpty(nameFromFB) && !SampleUtil.isNullOrEmpty(emailFromFB) && !SampleUtil.isNullOrEmpty(mobileFromFB)) {
                        showAddPopDialog(failedResponse.getErrorMsg());
                    } else {
                        popupDialog();
                    }
                }

            }
        });
    }

    /**
     * Shows msg with a single "ok" label; both callbacks only dismiss the dialog.
     */
    private void showAddPopDialog(String msg) {
        ShowDialog("", msg, "ok", "", new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface alertDialog) {
                super.onPositiveClickListener(alertDialog);
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeClickListener(DialogInterface alertDialog) {
                super.onNegativeClickListener(alertDialog);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Collects what Facebook did not supply. The name and email inputs hide when nameFromFB or
     * emailFromFB are already set, and the mobile input always shows.
     */
    private void popupDialog() {
        LayoutInflater layInf = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layInf.inflate(R.layout.dialog_user_data_layout, null);
        EditText email = layout.findViewById(R.id.dialogUser_email_editText);
        EditText name = layout.findViewById(R.id.dialogUser_name_editText);
        EditText mobile = layout.findViewById(R.id.dialogUser_mobile_editText);
        TextView send = layout.findViewById(R.id.dialogUser_send_textView);
        tvCountryCodeFB = layout.findViewById(R.id.dialogUser_CountryCode_TextView);


        if (!SampleUtil.isNullOrEmpty(nameFromFB)) name.setVisibility(View.GONE);
        if (!SampleUtil.isNullOrEmpty(emailFromFB)) email.setVisibility(View.GONE);


        // The dialog's picker uses its own request code, so onActivityResult updates
        // tvCountryCodeFB, but it writes the same code field as the main form.
        tvCountryCodeFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountrySearchActivity.class);
                intent.putExtra(Constants.SCREEN_NAME, Constants.REGISTRAION_SCREEN);
                startActivityForResult(intent, Constants.PICK_COUNTRY_REQUEST_CODE_FOR_FACEBOOK);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every visible check runs, so several errors can show at once and the last
                // requestFocus wins. With a bad email and an empty mobile, the mobile input ends
                // up with focus.
                boolean isValid = true;
                if (email.getVisibility() == View.VISIBLE) {
                    if (SampleUtil.isNullOrEmpty(getTextFromEdit(email))) {
                        isValid = false;
                        email.setError(getString(R.string.input_email));
                        email.requestFocus();
                    } else {
                        // A non-empty email must also pass EmailChecker.
                        boolean checkEmail = new EmailChecker().isEmailIsCorrect(email.getText().toString().trim());
                        if (!checkEmail) {
                            isValid = false;
                            email.setError(getString(R.string.invalid_email));
                            email.requestFocus();
                        }
                    }


                }


                if (mobile.getVisibility() == View.VISIBLE) {
                    if (SampleUtil.isNullOrEmpty(getTextFromEdit(mobile))) {
                        isValid = false;
                        mobile.setError(getString(R.string.input_mobiel));
                        mobile.requestFocus();
                    }
                }
                // Typed name and email are copied before the validity check, from every field that
                // shows, so a corrected email replaces a rejected one on the next try.
                if (email.getVisibility() == View.VISIBLE) {
                    emailFromFB = email.getText().toString().trim();
                }
                // The name input has no check of its own; whatever is typed, even nothing, is
                // copied into nameFromFB.
                if (name.getVisibility() == View.VISIBLE) {
                    nameFromFB = name.getText().toString().trim();
                }

                // Only here is the number sent: code plus the trimmed input, with no leading-zero
                // removal, so "079…" becomes "00962079…" under the default code. The dialog closes
                // right after the request starts.
                if (isValid) {
                    mobileFromFB = getTextFromEdit(mobile);
                    mobileFromFB = code + mobileFromFB;
                    getFBLoginResponse(mobileFromFB);
                    alertDialog.dismiss();
                }


            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private String getTextFromEdit(EditText editText) {
        return editText.getText().toString().trim();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to callbackManager, which is how the Facebook login callback
        // receives its result; the country picks are handled after that.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // The picked country arrives as a CountriesObject under "countryCode", and its dial
            // code becomes the prefix. "+44" loses the plus and becomes "0044", and "962" becomes
            // "00962". An empty dial code would throw at charAt(0).
            if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {
                countriesObject = new CountriesObject();
                countriesObject = (CountriesObject) data.getExtras().getSerializable("countryCode");
                tvCountryCode.setText(countriesObject.getCode() + " " + countriesObject.getDial_code());
                code = countriesObject.getDial_code();
                if ((String.valueOf(code.charAt(0)).equals("+"))) {
                    code = code.substring(1);
                }
                code = "00" + code;

            } else if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE_FOR_FACEBOOK) {
                countriesObject = new CountriesObject();
                countriesObject = (CountriesObject) data.getExtras().getSerializable("countryCode");
                tvCountryCodeFB.setText(countriesObject.getCode() + " " + countriesObject.getDial_code());
                code = countriesObject.getDial_code();
                if ((String.valueOf(code.charAt(0)).equals("+"))) {
                    code = code.substring(1);
                }
                code = "00" + code;

            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {

            } else if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE_FOR_FACEBOOK) ;
        }
    }
}
