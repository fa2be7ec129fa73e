// Stand-in for the Facebook SDK's com.facebook.login.LoginManager for this project (a plain
// sign-in stand-in; no Facebook app or servers here). logInWithReadPermissions signs in the one
// stand-in account (StandInAccount) with the permissions asked for. The real SDK answers through
// the activity's onActivityResult; here the answer is posted on the main looper and handed
// straight to the CallbackManager that the latest registerCallback named, under the Facebook
// login request code, as the activity's own forwarding to callbackManager.onActivityResult would.
// So a callback registered right after the login call (as the app does) gets onSuccess.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.StandInAccount;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    /** The request code of Facebook login results. */
    static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String EXTRA_PERMISSIONS = "com.facebook.standin.PERMISSIONS";

    private static LoginManager instance;

    private CallbackManager callbackManager;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return onLoginResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_PERMISSIONS,
                new ArrayList<>(permissions == null ? new ArrayList<String>() : permissions));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbackManager != null) {
                    callbackManager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
                } else {
                    onLoginResult(Activity.RESULT_OK, data, null);
                }
            }
        });
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        AccessToken token = new AccessToken(StandInAccount.ACCESS_TOKEN, StandInAccount.ID,
                permissions == null ? new ArrayList<String>() : permissions);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(StandInAccount.ID, StandInAccount.FIRST_NAME,
                StandInAccount.LAST_NAME, StandInAccount.NAME));
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
