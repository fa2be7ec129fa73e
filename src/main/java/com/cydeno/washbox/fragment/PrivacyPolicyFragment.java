/*
 * Fetches the privacy policy from the server and shows it as HTML in one TextView. init finds the
 * view and starts the request immediately. Without a network, only a snackbar is shown and nothing
 * is requested. A progress dialog covers the request and is removed on success or failure; on
 * failure the text view is left unchanged.
 */
package com.cydeno.washbox.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.Privacypolicy;
import com.cydeno.washbox.utils.SampleUtil;

public class PrivacyPolicyFragment extends BaseFragment {

    private ProgressDialog pDialog;
    private Context context;
    StringRequest sr;

    TextView t_c;
    String t_c_text;

    RequestQueue queue;

    Privacypolicy privacypolicy_settergetter = new Privacypolicy();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.activity_privacy_policy, container, false);
        init(mContentView);

        return mContentView;
    }

    private void init(View mContentView) {

        t_c = mContentView.findViewById(R.id.t_c);
        getPrivacyFromUrl();

    }


    /*
     *getPrivacyFromUrl Method which is called
     *When the page is loaded
     *
     *This method is used to fetch privacy policy from the server and show it in the page
     */
    private void getPrivacyFromUrl() {
        // The network is checked first, so the dialog never appears when the request cannot start.
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), false);
            mServerManager.getPrivacyPolicy(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse mServerResponse) {
                    vRemoveProgressDialog();
                    // The response data is converted to a string and parsed as HTML, so tags in
                    // the policy text become formatting instead of showing literally.
                    t_c.setText(Html.fromHtml(mServerResponse.getData().toString()));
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
}
