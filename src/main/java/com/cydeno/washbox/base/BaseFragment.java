/*
 * Base fragment that gives subclasses a context, the shared ServerManager instance and a
 * MySharedPreferences, all set in onAttach. The progress, toast and dialog helpers all cast
 * getActivity() to BaseFragmentActivity and hand the call to it, so the host must be that type.
 * The remaining methods are empty hooks or defaults for subclasses to override.
 */
package com.cydeno.washbox.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.MySharedPreferences;

public class BaseFragment extends Fragment {

    public Context mContext;
    protected ProgressDialog pdLoadingView;
    protected ServerManager mServerManager;
    protected MySharedPreferences mSharedPreferences;

    /**
     * Fields are null until this runs, so subclasses must not use them before the fragment is
     * attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mServerManager = ServerManager.getInstance(mContext);
        mSharedPreferences = new MySharedPreferences(mContext);
    }

    protected void vShowProgressDialog(String msg, boolean isCancelableByUser) {
        ((BaseFragmentActivity) getActivity()).vShowProgressDialog(msg, isCancelableByUser);
    }

    public void vShowProgressDialog(String title, String msg, boolean isCancelableByUser) {
        ((BaseFragmentActivity) getActivity()).vShowProgressDialog(title, msg, isCancelableByUser);
    }

    public void vRemoveProgressDialog() {
        // The dialog is dismissed only while this fragment is added and visible; a hidden or
        // detached fragment leaves it showing.
        if (isVisible() && isAdded())
            ((BaseFragmentActivity) getActivity()).vRemoveProgressDialog();
    }

    protected void showToast(String msg) {
        showToast(msg, false);
    }

    protected void showToast(String msg, boolean isLong) {
        ((BaseFragmentActivity) getActivity()).showToast(msg, isLong);
    }

    protected void ShowDialog(String title, String msg, String posBtnTitle) {
        ((BaseFragmentActivity) getActivity()).ShowDialog(title, msg, posBtnTitle);
    }

    /**
     * The dialog overloads fill the missing buttons or listener with null and always pass true as
     * the last argument.
     */
    public void ShowDialog(String title, String msg, String posBtnTitle, String negBtnTitle, onDialogClickListener listener) {
        ((BaseFragmentActivity) getActivity()).ShowDialog(title, msg, posBtnTitle, negBtnTitle, null, listener, true);
    }

    public void ShowDialog(String title, String msg, String posBtnTitle, String negBtnTitle) {
        ((BaseFragmentActivity) getActivity()).ShowDialog(title, msg, posBtnTitle, negBtnTitle, null, null, true);
    }

    public void ShowDialog(String title, String msg, String posBtnTitle, onDialogClickListener listener) {
        ((BaseFragmentActivity) getActivity()).ShowDialog(title, msg, posBtnTitle, null, null, listener, true);
    }

    public void ShowDialog(String title, String msg, String posBtnTitle, String negBtnTitle, String neutralBtnTitle, onDialogClickListener listener) {
        ((BaseFragmentActivity) getActivity()).ShowDialog(title, msg, posBtnTitle, negBtnTitle, neutralBtnTitle, listener, true);
    }

    public void OnUpdateView() {
    }

    protected void OnTabReselected() {
    }

    protected void OnViewRemoved() {
    }

    /**
     * The base always returns false; subclasses override it to return their own value.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Does nothing here, so server errors are ignored unless a subclass overrides this.
     */
    protected void handleServerErrors(ServerResponse response) {
    }
}
