/*
 * Lets a user request a password reset by phone number and then sends them on to mobile
 * verification. Clicks on the reset button and the keyboard's editor action both go to canRequest.
 * canRequest checks the typed number and the connection, and only then does requestForgotPassword
 * send the number with the chosen dial code. The dial code is shared state: it starts from a
 * default and is replaced when the country picker returns through onActivityResult. The server's
 * reply is shown in a dialog whose OK button opens verification with the full number.
 */
package com.cydeno.washbox.AccountModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.Forgotpasswordsettergetter;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.NetworkChecker;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

public class ForgotPassword extends BaseFragmentActivity implements View.OnClickListener {

    // Bound by ForgotPassword$$ViewBinder
    EditText forgetPassword_email_EditText;
    /**
     * Holds the trimmed text from the field, and is then overwritten with the full dial-code form
     * when a request starts; the success dialog passes on that full form.
     */
    String phoneNumber;
    Button forgetPassword_resetPassword_Button;
    private ProgressDialog pDialog;
    RequestQueue queue;
    public static Activity SignUpActivity;
    Forgotpasswordsettergetter forgotsettergetter = new Forgotpasswordsettergetter();
    private TextView tvCountryCode;
    /**
     * Dial code in its "00"-prefixed form, read by both validation and the request;
     * onActivityResult replaces it after a country is picked.
     */
    private String code = "00962";
    private CountriesObject countriesObject;
    SessionManager sm;
    Dialog dialog;
    StringRequest sr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        init();
        // Runs after init because it uses the country code view that init looks up.
        setListeners();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTittleName = toolbar.findViewById(R.id.toolBar_activityName_TextView);
        ImageView closeCross = toolbar.findViewById(R.id.toolBar_close_ImageView);
        tvTittleName.setText(getString(R.string.forgetPassword));
        closeCross.setOnClickListener(this);
        // Must run before the bound button and field are used just below, or those fields would
        // still be null.
        ButterKnife.bind(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        sm = new SessionManager(ForgotPassword.this);
        queue = VolleySingleton.getInstance(this).getRequestQueue();
        forgetPassword_resetPassword_Button.setOnClickListener(this);
        findViewById(R.id.termsAndCondition).setOnClickListener(this);
        // Any editor action, such as pressing done on the keyboard, goes through the same
        // validation as the button. Returning false leaves the event unconsumed, so the system's
        // default handling still runs.
        forgetPassword_email_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                canRequest();
                return false;
            }
        });
        tvCountryCode = findViewById(R.id.forgotPasswordActivity_CountryCode_TextView);

    }

    private void setListeners() {
        tvCountryCode.setOnClickListener(this);
    }

    public boolean checkInternetConnectivity() {
        NetworkChecker nc = new NetworkChecker();
        if (nc.isNetworkConnected(ForgotPassword.this)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetPassword_resetPassword_Button:
                canRequest();
                break;
            case R.id.termsAndCondition:
                Intent intent = new Intent(mContext, TermsAndConditions.class);
                startActivity(intent);
                break;
            case R.id.toolBar_close_ImageView:
                finish();
                break;
            // The picker's result comes back to onActivityResult under PICK_COUNTRY_REQUEST_CODE,
            // which is what updates the dial code.
            case R.id.forgotPasswordActivity_CountryCode_TextView: {
                Intent serverIntent = new Intent(mContext, CountrySearchActivity.class);
                serverIntent.putExtra(Constants.SCREEN_NAME, Constants.REGISTRAION_SCREEN);
                startActivityForResult(serverIntent, Constants.PICK_COUNTRY_REQUEST_CODE);
            }
        }
    }

    /**
     * The checks run in order: empty input, then an invalid number, then connectivity. The first
     * failing check shows its error and stops, so the request is sent only when all three pass.
     */
    private void canRequest() {
        phoneNumber = forgetPassword_email_EditText.getText().toString().trim();
        if (SampleUtil.isNullOrEmpty(phoneNumber)) {
            forgetPassword_email_EditText.setError(getString(R.string.input_mobiel));
            forgetPassword_email_EditText.requestFocus();
        } else if (!checkIsPhoneOrEmail(phoneNumber)) {
            forgetPassword_email_EditText.setError(getString(R.string.invalid_mobile));
            forgetPassword_email_EditText.requestFocus();

        } else if (SampleUtil.isNetworkAvailable(mContext)) {
            requestForgotPassword();
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }

    //Check the number as it is sent: the dial code, then the typed number without leading zeros
    private boolean checkIsPhoneOrEmail(String str) {
        // The regex strips leading zeros but its lookahead keeps the last character. For example,
        // "0123" becomes "123" and is checked as "00962123", while "000" becomes "0" rather than
        // an empty string.
        if (SampleUtil.isPhoneValid(code + str.replaceFirst("^0+(?!$)", ""))) {
            return true;
        } else {
            return false;
        }
    }

    /*
     *Request For Forgot Password
     * */
    private void requestForgotPassword() {
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        // Uses the same transform as checkIsPhoneOrEmail, so the number that is sent is exactly
        // the one that was validated.
        phoneNumber = code + phoneNumber.replaceFirst("^0+(?!$)", "");
        mServerManager.forgetPassword(phoneNumber, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                vRemoveProgressDialog();
                // A non-empty message from the server is shown in place of the default text.
                // Either way the dialog's OK button leads on to verification.
                if (!SampleUtil.isNullOrEmpty(response.getErrorMsg())) {
                    showPopDialogForUpdatePass(response.getErrorMsg(), phoneNumber);
                } else {
                    showPopDialogForUpdatePass("code is send to your phone", phoneNumber);
                }

            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                // On failure only the base handling runs and the progress dialog is removed; no
                // popup opens, so the user stays on this screen.
                super.onFailedResponse(response);
                vRemoveProgressDialog();
            }
        });

    }

    //Show the server message, then open mobile verification on OK
    private void showPopDialogForUpdatePass(String message, String phone) {
        ShowDialog("", message, getString(R.string.ok),
                "", new onDialogClickListener() {
                    @Override
                    public void onPositiveClickListener(DialogInterface dialog) {
                        super.onPositiveClickListener(dialog);
                        dialog.dismiss();
                        // The full number goes to the verification screen under the "phone" extra.
                        // finish then closes this screen so going back does not return to it.
                        Intent i = new Intent(mContext, VerfiyMobileNumber.class);
                        i.putExtra("phone", phone);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onNegativeClickListener(DialogInterface dialog) {
                        super.onNegativeClickListener(dialog);
                        dialog.dismiss();
                    }
                });

    }

   /*
    * To get Country name and country code by activity result
    * and store the dial code with a "00" prefix
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the picker's request code changes the dial code; a cancelled
        // pick keeps the previous one.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {
                countriesObject = new CountriesObject();
                Bundle bundle = data.getExtras();
                countriesObject = (CountriesObject) bundle.getSerializable("countryCode");
                tvCountryCode.setText(countriesObject.getCode() + " " + countriesObject.getDial_code());
                code = countriesObject.getDial_code();
                // Normalises the dial code to the "00" form: "+44" becomes "44" and then "0044",
                // and "44" with no plus also ends up as "0044".
                if (String.valueOf(code.charAt(0)).equals("+")) {
                    code = code.substring(1);
                }
                code = "00" + code;
            }
        } else if (resultCode == RESULT_CANCELED) {
        }
    }

}
