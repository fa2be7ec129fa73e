/*
 * Sets a new password for the phone and pin code passed in by the previous screen. The password
 * must be at least 6 characters after trimming and must match the confirmation field. Validation
 * runs from either the reset button or any editor action on the confirmation field. A valid entry
 * calls mServerManager.reSetPassword with a progress dialog, and the server's message is shown in
 * a dialog whose OK closes the screen.
 */
package com.cydeno.washbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

public class ResetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText passEdit,confPassEdit;
    /**
     * Left null when the matching extra is absent, and then passed as is to reSetPassword.
     */
    private String phone,pinCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getExtrasData();
        init();
    }

    private void getExtrasData() {
        Intent intent = getIntent();
        if(intent.hasExtra("phone")){
            phone = intent.getStringExtra("phone");
        }
        if(intent.hasExtra("pinCode"))
            pinCode = intent.getStringExtra("pinCode");
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolBar_activityName_TextView);
        ImageView close = toolbar.findViewById(R.id.toolBar_close_ImageView);
        title.setText(getString(R.string.forgetPassword));
        close.setOnClickListener(this);
        findViewById(R.id.termsAndCondition).setOnClickListener(this);
        findViewById(R.id.resetPassword_resetPassword_Button).setOnClickListener(this);
        passEdit = findViewById(R.id.resetPassword_pass_EditText);
        confPassEdit = findViewById(R.id.resetPassword_ConPass_EditText);
        confPassEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any keyboard action on the confirmation field submits, and returning false lets
                // the default editor action still run.
                if(isValid())
                    resetPassRequest();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resetPassword_resetPassword_Button:
                if(isValid())
                    resetPassRequest();
                break;

            case R.id.toolBar_close_ImageView:
                finish();
                break;

            case R.id.termsAndCondition:
                Intent intent = new Intent(mContext, TermsAndConditions.class);
                startActivity(intent);
                break;
        }
    }

    private String getTextFromEdit(EditText edt){
        // Both checks and the value sent to the server use this trimmed text, so "  abc123  "
        // counts as six characters.
        return edt.getText().toString().trim();
    }


    private boolean isValid(){
        // The length check runs first and returns early, so only one field shows an error at a
        // time: "12345" fails on length, while "123456" against "123457" fails on the mismatch.
        if(!passwordValidation(getTextFromEdit(passEdit))){
            passEdit.setError(getString(R.string.pass_min));
            passEdit.requestFocus();
            return false;
        }
        else if(!getTextFromEdit(passEdit).equals(getTextFromEdit(confPassEdit))){
            confPassEdit.setError(getString(R.string.not_match_pass));
            confPassEdit.requestFocus();
            return false;
        }

        else
            return true;
    }

    /* A method accepts a string and checks the password has at least 6 characters */
    public boolean passwordValidation(String pass) {
        // Only the length is tested, so inner spaces count; "abc de" passes.
        return pass.length() >= 6;
    }

    private void resetPassRequest(){
        // Without a network connection no request is made and only the no-internet snackbar
        // appears.
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
            mServerManager.reSetPassword(phone, pinCode, getTextFromEdit(passEdit), new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {
                    // The dialog text comes from the response's getErrorMsg, and the dialog is
                    // shown before the progress dialog is removed.
                    showPopDialogForUpdatePass(response.getErrorMsg());
                    vRemoveProgressDialog();
                }

                @Override
                public void onFailedResponse(ServerResponse serverResponse) {
                    // Runs ResponseListener's own failure handling, then removes the progress
                    // dialog so the user can retry.
                    super.onFailedResponse(serverResponse);
                    vRemoveProgressDialog();
                }
            });
        }
        else{
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }

    private void showPopDialogForUpdatePass(String message) {
        // Passes an empty title and an empty negative label, and OK both dismisses the dialog and
        // finishes this activity.
        ShowDialog("", message, getString(R.string.ok), "", new onDialogClickListener(){
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
                finish();
            }
        });

    }
}
