/*
 * Collects the SMS verification code and sends it to the server in one of two flows, chosen by
 * whether the phone field is empty. Without a "phone" extra, the code confirms the account and
 * success restarts MainActivity in a fresh task. With a "phone" extra, the code is checked for
 * password recovery and success opens ResetPasswordActivity with the phone and code. The resend
 * link stays disabled while a countdown runs, and countDownValue keeps the remaining time so
 * onPause can cancel the timer and onResume can rebuild it where it stopped.
 */
package com.cydeno.washbox.AccountModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.R;
import com.cydeno.washbox.ResetPasswordActivity;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

public class VerfiyMobileNumber extends BaseFragmentActivity implements View.OnClickListener {
    Button verify_submitCode_Button;
    EditText verifyMobileNumber_code_EditText;

    /**
     * Serves as both the resend link and the countdown label: while the timer runs it is disabled
     * and shows the seconds left.
     */
    TextView verify_submitCode_txt ;
    TextView phone_txt;


    /**
     * Full countdown length in milliseconds, so 30000 means 30 seconds before a code can be
     * requested again.
     */
    private final long MINUTE_VALUE = 30000;
    /**
     * Milliseconds left on the countdown. It is 0 only before the first onResume; after that each
     * tick overwrites it, so a paused countdown resumes at the same point.
     */
    private long countDownValue = 0;
    private CountDownTimer countDownTimer;
    /**
     * Read from the intent and handed on to MainActivity after a successful verification.
     */
    private boolean isNewUser = false;

    /**
     * Empty unless the intent carries a "phone" extra. Empty selects the sign-up verification
     * requests; non-empty selects the forgot-password requests.
     */
    private String phone = "";
    private SessionManager sm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_mobile_number);
        getExtras();
        sm=new SessionManager(mContext);



        verify_submitCode_Button = findViewById(R.id.verify_submitCode_Button);
        verifyMobileNumber_code_EditText = findViewById(R.id.verifyMobileNumber_code_EditText);
        verify_submitCode_txt=findViewById(R.id.verify_submitCode_txt);
        phone_txt = findViewById(R.id.verifyMobileNumber_TextView) ;




        verify_submitCode_Button.setOnClickListener(this);
        verify_submitCode_txt.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView activityNameTextView = toolbar.findViewById(R.id.toolBar_activityName_TextView);
        ImageView closeImageView = toolbar.findViewById(R.id.toolBar_close_ImageView);
        activityNameTextView.setText(getString(R.string.verifyMobileNumber));

        closeImageView.setOnClickListener(this);
        findViewById(R.id.termsAndCondition).setOnClickListener(this);


        // Shows the session's stored phone first; getExtrasData replaces it when the intent
        // supplies its own number.
        phone_txt.setText(getString(R.string.verifyMobileNumber_hint) + " \n " + sm.getUserPhone());
        getExtrasData();
    }
    private void getExtrasData() {
        Intent i = getIntent();

        // Defaults to false when the extra is missing.
        isNewUser = i.getBooleanExtra("isNewUser", false);
        if (i.hasExtra("phone")){
            phone = i.getStringExtra("phone");
            phone_txt.setText(getString(R.string.verifyMobileNumber_hint) + " \n " + phone);
        }

    }
    private void getExtras() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts a full countdown on the first resume; later resumes reuse the remaining time that
        // onTick saved.
        if (countDownValue == 0){
            countDownValue = MINUTE_VALUE;
        }

        setUpAndStartCountDownTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is created in onResume, which always runs before onPause, so it is non-null
        // here. Cancelling it stops ticks from updating the view while the screen is hidden.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.verify_submitCode_Button:
                // An empty field only shows an inline error and sends nothing.
                if (verifyMobileNumber_code_EditText.getText().length() == 0){
                    verifyMobileNumber_code_EditText.setError("Please enter the verification code.");
                }else{
                    if (SampleUtil.isNullOrEmpty(phone))
                        sendPinCodeRequest(verifyMobileNumber_code_EditText.getText().toString());
                    else
                        sendPinCodeRequestForgotPassword(verifyMobileNumber_code_EditText.getText().toString());

                }

                break;
            case R.id.verify_submitCode_txt:
                // Restarts the full countdown before the request, so the link is disabled at once
                // while the new SMS is pending.
                countDownValue = MINUTE_VALUE;
                setUpAndStartCountDownTimer();
                if (SampleUtil.isNullOrEmpty(phone))
                    reSentSMSCodeRequest();
                else
                    reSentSMSCodeRequestForgotPassword();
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

    private void setUpAndStartCountDownTimer(){
        // Counts down from countDownValue in 1000 ms steps. For example, a tick with 29870 ms left
        // shows "Send again in 29s", because integer division drops the remainder.
        countDownTimer = new CountDownTimer(countDownValue, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                verify_submitCode_txt.setText("Send again in "+String.valueOf(seconds)+"s");
                countDownValue = millisUntilFinished;

            }

            public void onFinish() {
                // Only the end of the countdown re-enables the resend link.
                verify_submitCode_txt.setEnabled(true);
                verify_submitCode_txt.setText(getString(R.string.resend_sms_code));

            }
        };
        countDownTimer.start();
        verify_submitCode_txt.setEnabled(false);
    }

    private void sendPinCodeRequest(String Code) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);

        mServerManager.sentPinCodeRequest(Code,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        vRemoveProgressDialog();


                        // Together these three flags clear the existing task and make MainActivity
                        // its root, so Back cannot return to this screen or to earlier screens in
                        // the task.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("isNewUser", isNewUser);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        // Runs the listener's base failure handling before the progress dialog is
                        // closed.
                        super.onFailedResponse(response);
                        vRemoveProgressDialog();
                    }

                });
    }
    private void sendPinCodeRequestForgotPassword(String code) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);

        mServerManager.pinForgotPass(phone, code,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        vRemoveProgressDialog();


                        // ResetPasswordActivity receives both the phone and the accepted code, and
                        // finish removes this screen from the back stack.
                        Intent intent = new Intent(mContext,ResetPasswordActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("pinCode",code);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        vRemoveProgressDialog();
                    }

                });
    }
    private void reSentSMSCodeRequestForgotPassword(){
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);

        // Starts password recovery again for the same phone, which sends a new code; success only
        // shows a toast.
        mServerManager.forgetPassword(phone,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        vRemoveProgressDialog();
                        showToast("code is send to your phone");

                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        vRemoveProgressDialog();
                    }

                });
    }
    private void reSentSMSCodeRequest(){

        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        // Unlike the recovery resend, this request passes no phone number, only the listener.
        mServerManager.reSentSMSCodeRequest(
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse response) {
                        vRemoveProgressDialog();
                    }

                    @Override
                    public void onFailedResponse(ServerResponse response) {
                        super.onFailedResponse(response);
                        vRemoveProgressDialog();
                    }

                });
    }
}
