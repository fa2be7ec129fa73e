/*
 * Base activity that gives subclasses shared screen behaviour. onCreate builds the helper objects
 * and starts a force-update check. While resumed, it listens for local broadcasts of server errors
 * and push notifications: errors go to handleServerErrors, which shows a snackbar or alert dialog,
 * and pushes go to FCMNotificationHandler. The mIsRunning flag is set true in onCreate and
 * onResume and false in onPause and onDestroy, and it stops progress and alert dialogs from being
 * shown while the activity is not running. The class also provides toolbar setup, dp conversion,
 * hiding the keyboard on outside taps, collapsing permission results into the
 * handlePermissionGranted hook, and reapplying the app locale on every resume.
 */
package com.cydeno.washbox.base;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydeno.washbox.R;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.fcm.FCMNotificationHandler;
import com.cydeno.washbox.fragment.WashBoxFragment;
import com.cydeno.washbox.managers.MyLocationManager;
import com.cydeno.washbox.managers.MyPermissionsHandler;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.OkHttpRequestManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Locale;
import java.util.Objects;

public class BaseFragmentActivity extends AppCompatActivity {
    protected FragmentManager oFragmentManager;
    protected int Backtimeout = 2000;
    protected Context mContext;
    protected ProgressDialog pdLoadingView;
    protected ServerManager mServerManager;

    protected MySharedPreferences mSharedPreferences;
    protected SessionManager sessionManager;
    private MyLocationManager mLocationManager;
    private OkHttpRequestManager mRequestManager;

    protected MyPermissionsHandler mPermissionsHandler;
    /**
     * Read by vShowProgressDialog, vRemoveProgressDialog and ShowDialog, so any dialog requested
     * while this is false is not shown or dismissed.
     */
    private boolean mIsRunning = false;
    private boolean backPressed = false;
    private FCMNotificationHandler fcmNotificationHandler;
    private DialogFragment dialogFragment;
    private WashBoxFragment washBoxFragment;
    private MySharedPreferences mySharedPreferences;
    private DBManager dbManager;
    private ServerManager serverManager;

    /**
     * The view must already have layout params, otherwise the field writes throw
     * NullPointerException; the new params are set back so the view relayouts.
     */
    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Only works for children of a FrameLayout: any other LayoutParams type makes the cast throw
     * ClassCastException.
     */
    public static void setLayoutSizeAndGravity(View view, int width, int height, int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext must be assigned before the helpers below, because each of them is constructed
        // from it. sessionManager must exist before onResume, which calls changeAppLanguage on it.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = this;
        mSharedPreferences = new MySharedPreferences(mContext);
        sessionManager = new SessionManager(mContext);
        mServerManager = ServerManager.getInstance(mContext);
        fcmNotificationHandler = new FCMNotificationHandler();
        mPermissionsHandler = new MyPermissionsHandler(this);
        oFragmentManager = getSupportFragmentManager();
        mIsRunning = true;
        // Runs last because it needs mServerManager and mContext. Any response arrives
        // asynchronously through the listener.
        checkForceUpdateRequest();
    }


    private void setLanguage() {
        changeAppLanguage();

        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(CharSequence title) {
        // getSupportActionBar is only non-null after a toolbar is installed, for example through
        // addToolbar, so calling this earlier throws NullPointerException.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled by addToolbar with parentActivity true, is treated like
        // the system back key.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();

        // hide the keyboard when touching outside the focused EditText
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            // getLocationOnScreen fills [x, y] in screen pixels.
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the focused view's parent coordinates so it can
            // be compared with left/right/top/bottom. Example: a view at screen x 100 with left 20
            // and right 220, touched at raw x 50, gives 50+20-100 = -30, which is below 20, so the
            // keyboard hides; a touch at raw x 150 gives 70, which is inside, so it stays.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
        // Registered here and unregistered in onPause, so broadcasts only reach the activity while
        // it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mServerErrorsReciever, new IntentFilter("serverErrorIntent"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mPushReciever, new IntentFilter(Constants.PUSH_ORDER_NOTIFICATION));
        // Reapplied on each resume so a language change saved in the session takes effect when
        // returning to this screen.
        changeAppLanguage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        // Pairs with the registrations in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServerErrorsReciever);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReciever);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Only a cancelable dialog that is currently visible is dismissed on stop; any
            // exception from the dismiss is printed and ignored.
            if (dialogFragment != null && dialogFragment.isCancelable() && dialogFragment.isVisible()) {
                dialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsRunning = false;
        // Also unregistered here, after the same calls in onPause; LocalBroadcastManager ignores a
        // receiver that is no longer registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServerErrorsReciever);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReciever);
    }

    public void vUpdateProgressDialogMessage(String message) {
        // Changes the text only while the dialog is showing; otherwise the call does nothing.
        if (pdLoadingView != null && pdLoadingView.isShowing()) {
            pdLoadingView.setMessage(message);
        }
    }

    public void vShowProgressDialog(String message, boolean isCancelable) {
        // Delegates with no title, so the dialog has only a message.
        vShowProgressDialog(null, message, isCancelable);
    }

    /**
     * Starts an asynchronous Firebase instance-id request and returns an empty string at once; the
     * real token is only available inside the listener, which forwards it to the server.
     */
    public String getToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.d("Token", " Fail");
                    return;
                }
                // Get new Instance ID token
                String token = Objects.requireNonNull(task.getResult()).getToken();
                Log.d("Token Get", token);
                sendRegistrationToServer(token);
            }
        });
        return "";
    }

    private void sendRegistrationToServer(String token) {
        Log.d("Token Get", "sendRegistrationToServer");
        checkToken(token);
    }

    public void checkToken(String token) {
        // Sends the token through ServerManager; both callbacks are empty, so success and failure
        // produce no visible effect.
        mServerManager.updateToken(token, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {

            }

            @Override
            public void onFailedResponse(ServerResponse response) {

            }
        });
    }

    public void vShowProgressDialog(String title, String message, boolean isCancelable) {
//      just in case another progress dialog is already showing.
        if (pdLoadingView != null && pdLoadingView.isShowing()) return;

        // If the activity is not running, the new dialog is still created and stored but never
        // shown, so vRemoveProgressDialog later sees isShowing false and skips it.
        pdLoadingView = new ProgressDialog(this);
        pdLoadingView.setMessage(message);
        pdLoadingView.setCancelable(isCancelable);
        // One flag controls both the back key and outside taps.
        pdLoadingView.setCanceledOnTouchOutside(isCancelable);
        if (!SampleUtil.isNullOrEmpty(title)) {
            pdLoadingView.setTitle(title);
        }
        try {
            if (pdLoadingView != null && mIsRunning == true) {
                // Posted to the UI thread so this can be called from network callbacks on other
                // threads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdLoadingView.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vRemoveProgressDialog() {
        // If the activity is paused when this runs, the dialog is left showing because of the
        // mIsRunning check.
        if (pdLoadingView != null && pdLoadingView.isShowing() && mIsRunning == true) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdLoadingView.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    ============================================================================================
        Handle Errors and Sessions
    ============================================================================================
    */
    private BroadcastReceiver mServerErrorsReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The sender puts the ServerResponse under the "response" extra. A missing extra
            // yields null, which then throws in handleServerErrors.
            ServerResponse serverResponse = (ServerResponse) intent.getSerializableExtra("response");
            handleServerErrors(serverResponse);
        }
    };

    private BroadcastReceiver mPushReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Bundle bundle = intent.getExtras();
            // All extras are passed on unchanged; interpreting them is up to
            // FCMNotificationHandler.
            FCMNotificationHandler.handleFCMEvent(BaseFragmentActivity.this, bundle);
        }
    };

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final onDialogClickListener dialogClickListener) {
        // The overloads below all funnel into the seven-argument version. Omitted arguments
        // default to no negative or neutral button, no listener, and cancelable true.
        ShowDialog(strTitle, strMsg, strPositiveBtnText, null, null, dialogClickListener, true);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, null, null, null, true);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final boolean bIsCancelable) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, null, null, null, bIsCancelable);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final onDialogClickListener dialogClickListener, final boolean bIsCancelable) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, null, null, dialogClickListener, bIsCancelable);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final String strNegativeBtnText, final onDialogClickListener dialogClickListener) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, strNegativeBtnText, null, dialogClickListener, true);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final String strNegativeBtnText) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, strNegativeBtnText, null, null, true);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final String strNegativeBtnText, final boolean bIsCancelable) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, strNegativeBtnText, null, null, bIsCancelable);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final String strNegativeBtnText, final onDialogClickListener dialogClickListener, final boolean bIsCancelable) {
        ShowDialog(strTitle, strMsg, strPositiveBtnText, strNegativeBtnText, null, dialogClickListener, bIsCancelable);
    }

    public void ShowDialog(String strTitle, String strMsg, String strPositiveBtnText, final String strNegativeBtnText, final String strNeutralBtnText, final onDialogClickListener dialogClickListener, final boolean bIsCancelable) {
        // Built on mContext, which is this activity, so the dialog belongs to this window.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strTitle);
        alertDialog.setMessage(strMsg);
        alertDialog.setPositiveButton(strPositiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a listener, dismissing is up to the listener; without one, the button
                // simply dismisses the dialog.
                if (dialogClickListener != null) {
                    dialogClickListener.onPositiveClickListener(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        // The negative button is added only for non-empty text; the same rule applies to the
        // neutral button below.
        if (!SampleUtil.isNullOrEmpty(strNegativeBtnText)) {
            alertDialog.setNegativeButton(strNegativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onNegativeClickListener(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!SampleUtil.isNullOrEmpty(strNeutralBtnText)) {
            alertDialog.setNeutralButton(strNeutralBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onNeutralClickListener(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        // Called on back press or outside tap when the dialog is cancelable; without a listener it
        // just cancels.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogClickListener != null) {
                    dialogClickListener.onCancelClickListener(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        // If the activity is not running, the dialog is dropped rather than queued.
        if (mIsRunning == true) {
            alertDialog.show();
        }
    }

    protected void handleServerErrors(final ServerResponse serverResponse) {
        // Skips all handling while the stored dialogFragment is attached to the activity.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            return;
        }
        // serverResponse must be non-null, otherwise this call throws NullPointerException.
        switch (serverResponse.getErrorCodeType()) {
            case NetworkError:
                SampleUtil.showNoInternetSnackBar(mContext);
                break;

            // A Success response that reaches this method shows nothing.
            case Success:
                break;

            case ServerError:
                // The fallback text is written back into serverResponse, so the caller's object is
                // changed as well.
                if (SampleUtil.isNullOrEmpty(serverResponse.getErrorMsg())) {
                    serverResponse.setErrorMsg(getString(R.string.general_Server_Error));
                }
                // Server errors use an empty title; GeneralError and the default branch use the
                // error title instead.
                ShowDialog("", serverResponse.getErrorMsg(), this.getString(R.string.general_OK),
                        new onDialogClickListener() {
                            @Override
                            public void onPositiveClickListener(DialogInterface dialog) {
                                // The base listener call runs before the dialog is dismissed,
                                // because a non-null listener turns off ShowDialog's automatic
                                // dismiss.
                                super.onPositiveClickListener(dialog);
                                dialog.dismiss();
                            }
                        });
                break;

            case GeneralError: {
                if (SampleUtil.isNullOrEmpty(serverResponse.getErrorMsg())) {
                    serverResponse.setErrorMsg(getString(R.string.general_Error));
                }
                ShowDialog(this.getString(R.string.error), serverResponse.getErrorMsg(), this.getString(R.string.general_OK),
                        new onDialogClickListener() {
                            @Override
                            public void onPositiveClickListener(DialogInterface dialog) {
                                super.onPositiveClickListener(dialog);
                                dialog.dismiss();
                            }
                        });
                break;
            }
            // Any error type not listed above is handled the same way as GeneralError.
            default: {
                if (SampleUtil.isNullOrEmpty(serverResponse.getErrorMsg())) {
                    serverResponse.setErrorMsg(getString(R.string.general_Error));
                }
                ShowDialog(this.getString(R.string.error), serverResponse.getErrorMsg(), this.getString(R.string.general_OK),
                        new onDialogClickListener() {
                            @Override
                            public void onPositiveClickListener(DialogInterface dialog) {
                                super.onPositiveClickListener(dialog);
                                dialog.dismiss();
                            }
                        });
                break;
            }
        }
    }

    public void showToast(String msg) {
        showToast(msg, false);
    }

    public void showToast(String msg, boolean longDuration) {
        // Uses mContext, so this must not be called before onCreate has run.
        Toast.makeText(mContext, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /*
    ============================================================================================
        Handle Toolbar Stuff
    ============================================================================================
    */

    protected Toolbar addToolbar(int idToolbar) {
        // The overloads below fill in defaults: an empty title, no up arrow and no custom home
        // icon.
        return addToolbar(idToolbar, "", false, null);
    }

    protected Toolbar addToolbar(int idToolbar, String strTitle) {
        return addToolbar(idToolbar, strTitle, false, null);
    }

    protected Toolbar addToolbar(int idToolbar, boolean parentActivity) {
        return addToolbar(idToolbar, "", parentActivity, null);
    }

    protected Toolbar addToolbar(int idToolbar, String strTitle, boolean parentActivity) {
        return addToolbar(idToolbar, strTitle, parentActivity, null);
    }

    protected Toolbar addToolbar(int idToolbar, String strTitle, boolean parentActivity, Drawable homeDrawble) {
        Toolbar myToolbar = null;
        try {
            // A view that is not a support Toolbar fails the cast; that failure is rethrown below
            // as IllegalStateException with a clearer message.
            myToolbar = (Toolbar) findViewById(idToolbar);
            setSupportActionBar(myToolbar);
        } catch (Exception e) {
            throw new IllegalStateException("Toolbar Id is not correct, Please make sure that the id sent is for support toolbar");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(parentActivity);
        if (homeDrawble != null) {
            getSupportActionBar().setHomeAsUpIndicator(homeDrawble);
        }
        // Runs after setSupportActionBar, so the overridden setTitle finds a non-null action bar.
        setTitle(strTitle);
        return myToolbar;
    }

    /*
    ============================================================================================
        Handle screen stuff
    ============================================================================================
    */

    public int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. Example:
        // 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * density + 0.5f);
    }

    /*
    ============================================================================================
        Request Permissions stuff
    ============================================================================================
    */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MyPermissionsHandler.REQUEST_PERMISSIONS_REQUEST_CODE:
                // granted only if every requested permission was granted; an interrupted request
                // (empty grantResults) grants nothing
                boolean result = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                    }
                }
                // Only requests using the handler's request code are gathered into one boolean;
                // other codes go to the superclass.
                handlePermissionGranted(result);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hook for subclasses; the base version ignores the result.
     */
    protected void handlePermissionGranted(boolean isGranted) {
    }

    //   checks whether location services are on or off
    public boolean isServeceEnable() {
        // A new MyLocationManager is created on every call, and the request-manager singleton is
        // fetched here as well.
        mLocationManager = new MyLocationManager(mContext);
        mRequestManager = OkHttpRequestManager.getInstance(mContext);

        return mLocationManager.isServiceEnabled();
    }

    protected void handleActionAfterPermission() {

    }

    private void checkForceUpdateRequest() {
        try {
            if (SampleUtil.isNetworkAvailable(mContext)) {
                // The server receives the two values joined by a comma and a space.
                String param = String.format("%s, %s", "3", Integer.valueOf(25));

                mServerManager.checkForceUpdate(param, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse checkResponse) {
                        Log.d("checkForceUpdate", "Success :: " + checkResponse.getData());
                        // Any successful response shows the force-update dialog; checkResponse's
                        // data is only logged, not checked.
                        SampleUtil.showForceUpdateDialog(BaseFragmentActivity.this);
                    }

                    @Override
                    public void onFailedResponse(ServerResponse serverResponse) {
                        // Runs the base ResponseListener handling before logging. The whole check
                        // is skipped when no network is available, and any exception during setup
                        // is printed and ignored.
                        super.onFailedResponse(serverResponse);
                        Log.i("checkForceUpdate", "Failed ");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeAppLanguage() {
        String appLanguage;
        // For a logged-in session the saved language is used, falling back to "en" when none is
        // stored. Otherwise the device's default language is used.
        if (sessionManager.isLoggedIn(true)) {
            appLanguage = sessionManager.getAppLanguage();
            if (SampleUtil.isNullOrEmpty(appLanguage)) {
                appLanguage = "en";
            }
        } else {
            appLanguage = Locale.getDefault().getLanguage();
        }
        // Applied through mContext, which is this activity, on every call, including each
        // onResume.
        SampleUtil.setAppLocale(mContext, appLanguage);
    }
}
