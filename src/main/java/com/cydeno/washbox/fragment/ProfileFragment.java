/*
 * Shows the signed-in user's profile from SessionManager and lets the user edit and save it. The
 * views start disabled. The Edit menu item enables them and hides itself, and a successful save
 * disables them again and brings the item back. A save starts from the save button or from the
 * password field's keyboard action. It checks name, email and mobile, and asks for a password
 * unless the user is a Facebook user. The mobile number is sent with a country prefix, which a
 * country picker activity can change through onActivityResult.
 */
package com.cydeno.washbox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydeno.washbox.AccountModule.CountrySearchActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.EmailChecker;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    Pattern letter = Pattern.compile("[a-zA-Z]");
    Pattern digit = Pattern.compile("[0-9]");
    private String msgInCorrectPass;
    private String strName;
    private String strEmail;
    private String strMobile;
    private String strPassword;
    /**
     * Set in preFillData when a Facebook id is stored. Such users get no password field and can
     * save without a password.
     */
    private boolean isFacebookUser = false;
    private TextView tvCountryCode;
    /**
     * Dial prefix: "00" followed by the country's digits. It is stripped from the stored phone in
     * preFillData, added back on save, and replaced when a country is picked.
     */
    private String code = "00962";
    private CountriesObject countriesObject;
    private SessionManager mSessionManager;
    @Bind(R.id.signUp_name_EditText)
    EditText edtName;

    @Bind(R.id.signUp_email_EditText)
    EditText edtEmail;

    @Bind(R.id.signUp_mobile_EditText)
    EditText edtMobile;

    @Bind(R.id.signUp_password_EditText)
    EditText edtPassword;

    @Bind(R.id.signup_continue_Button)
    Button btnSave;

    @Bind(R.id.signUp_password_LinearLayout)
    LinearLayout llPASS;

    /**
     * Kept from onOptionsItemSelected so that a successful save can show the item again.
     */
    private MenuItem itemEdit;

    public ProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.profile_fragment, container, false);
        setHasOptionsMenu(true);
        // Binding must happen before init, the listeners and the prefill, because all of them use
        // the bound views.
        ButterKnife.bind(this, mContentView);
        mSessionManager = new SessionManager(mContext);
        init(mContentView);
        setClickListeners();
        preFillData();
        // Disabling comes last, after the fields are filled, so the screen opens read-only.
        setViewsAsDisable();
        return mContentView;
    }

    private void setViewsAsDisable() {
        edtName.setEnabled(false);
        edtEmail.setEnabled(false);
        edtMobile.setEnabled(false);
        edtPassword.setEnabled(false);
        tvCountryCode.setEnabled(false);
        btnSave.setVisibility(View.INVISIBLE);
    }

    public void setViewsAsEnable() {
        edtName.setEnabled(true);
        edtEmail.setEnabled(true);
        edtPassword.setEnabled(true);
        edtMobile.setEnabled(true);
        tvCountryCode.setEnabled(true);
        btnSave.setVisibility(View.VISIBLE);
    }

    private void init(View mContentView) {
        tvCountryCode = mContentView.findViewById(R.id.profielFragment_CountryCode_TextView);
    }

    private void setClickListeners() {
        btnSave.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
    }

    private void preFillData() {
        HashMap<String, String> user = mSessionManager.getProfileEditDetails();
        // name
        edtName.setText(user.get("first_name"));

        // email
        edtEmail.setText(user.get("user_email"));

        // mobile, without the country code that the stored number carries and save puts back
        edtMobile.setText(user.get("phone").replaceFirst("^" + code, ""));

        // A user counts as a Facebook user when the stored userFBid is neither "false" (in any
        // letter case) nor empty.
        if (!user.get("userFBid").equalsIgnoreCase("false") && !user.get("userFBid").equalsIgnoreCase("")) {
            isFacebookUser = true;
            llPASS.setVisibility(View.GONE);
        } else {
            llPASS.setVisibility(View.VISIBLE);
            // The keyboard action on the password field also submits the form. Returning false
            // leaves the event unconsumed, so default handling still runs.
            edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    validateAndHandleRequest();
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profielFragment_CountryCode_TextView:
                Intent intent = new Intent(mContext, CountrySearchActivity.class);
                intent.putExtra(Constants.SCREEN_NAME, Constants.EDIT_SCREEN);
                startActivityForResult(intent, Constants.PICK_COUNTRY_REQUEST_CODE);
                break;
            case R.id.signup_continue_Button:
                validateAndHandleRequest();
                break;
        }
    }

    public void validateAndHandleRequest() {
        strName = edtName.getText().toString();
        strEmail = edtEmail.getText().toString();
        strMobile = edtMobile.getText().toString();
        strPassword = edtPassword.getText().toString();

        // If name, email or mobile is empty, the generic toast appears before any field check.
        // After that, name, email and password are checked in that order, and the first failure
        // stops the save.
        if (!SampleUtil.isNullOrEmpty(strName) && !SampleUtil.isNullOrEmpty(strEmail) && !SampleUtil.isNullOrEmpty(strMobile)) {
            if (!SampleUtil.isNameValid(strName)) {
                edtName.setError(getString(R.string.invalid_name));
                edtName.requestFocus();
            } else if (!new EmailChecker().isEmailIsCorrect(strEmail)) {
                edtEmail.setError(getString(R.string.invalid_email));
                edtEmail.requestFocus();
            } else if (isFacebookUser) {
                executeEditProfileRequest();
            } else if (SampleUtil.isNullOrEmpty(strPassword)) {
                showToast(getString(R.string.fill_all_details));
            } else {
                executeEditProfileRequest();
            }

        } else {
            showToast(getString(R.string.fill_all_details));
        }

    }

    public boolean passwordValidation(String strPassword) {
        Matcher hasLetter = letter.matcher(strPassword);
        Matcher hasDigit = digit.matcher(strPassword);

        // Returns false and stores the message only when the password is shorter than six
        // characters. A six-character password passes.
        if (strPassword.length() < 6) {
            msgInCorrectPass = getString(R.string.pass_min);
            return false;
        }

        return true;
    }

    private void executeEditProfileRequest() {
        if (SampleUtil.isNetworkAvailable(mContext)) {

            vShowProgressDialog(getString(R.string.savE), false);

            // The prefix is added on every save to the number typed without it. For example, code
            // "001" and field "5551234" give "0015551234".
            strMobile = code + strMobile;

            mServerManager.editProfileRequest(strName, strEmail, strMobile, strPassword, new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse mServerResponse) {
                    vRemoveProgressDialog();
                    // Whatever message the server returns is shown in a dialog. The form then goes
                    // back to read-only and the Edit item reappears.
                    showPopDialogForUpdate(mServerResponse.getErrorMsg());
                    setViewsAsDisable();
                    itemEdit.setVisible(true);
                }

                @Override
                public void onFailedResponse(ServerResponse mServerResponse) {
                    super.onFailedResponse(mServerResponse);
                    vRemoveProgressDialog();
                }
            });

        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }

    private void showPopDialogForUpdate(String errorMsg) {
        // The title and negative label are blank, and both buttons simply dismiss the dialog.
        ShowDialog("", errorMsg, getString(R.string.ok), "", new onDialogClickListener() {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick changes the prefix. A cancelled pick keeps the previous one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {
                countriesObject = new CountriesObject();
                countriesObject = (CountriesObject) data.getExtras().getSerializable("countryCode");
                tvCountryCode.setText(countriesObject.getCode() + " " + countriesObject.getDial_code());
                // A dial code of "+44" becomes "44" after the plus is removed, then "0044". A code
                // without a plus only gets "00" added in front. The number already in the mobile
                // field is not changed.
                code = countriesObject.getDial_code();

                // Remove leading plus sign if it exists
                if (String.valueOf(code.charAt(0)).equals("+")) {
                    code = code.substring(1);
                }

                code = "00" + code;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == Constants.PICK_COUNTRY_REQUEST_CODE) {
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
        // Uses the first item of the inflated menu, which is expected to be the Edit action. Its
        // title becomes "Edit", coloured with the primary colour through a span over the whole
        // text.
        MenuItem item = menu.getItem(0);

        SpannableString s = new SpannableString("Edit");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
        item.setTitle(s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_edit:

                // Edit enables the form and hides itself until a successful save. The item is
                // stored in itemEdit so the save can show it again.
                setViewsAsEnable();
                itemEdit = item;
                item.setVisible(false);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
