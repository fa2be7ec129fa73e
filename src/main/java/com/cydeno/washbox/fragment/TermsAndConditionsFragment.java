/*
 * Loads the terms and conditions from the server and shows them in a WebView as soon as the view
 * is created. onCreateView inflates the layout and calls init, which binds the views and starts
 * the request. The request runs only when a network is available; otherwise the user sees a
 * no-internet snackbar. The progress dialog is removed on both success and failure.
 */
package com.cydeno.washbox.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.Terms_and_Conditions_Settergetter;
import com.cydeno.washbox.utils.SampleUtil;

public class TermsAndConditionsFragment extends BaseFragment {

    private Context context;
    private TextView t_c;
    private WebView webView;
    private StringRequest sr;
    private RequestQueue queue;
    private String t_c_text;
    private ProgressDialog pDialog;
    private Terms_and_Conditions_Settergetter tandc_settergetter=new Terms_and_Conditions_Settergetter();


    public TermsAndConditionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_terms_and_conditions, container, false);
            //Layout File connection

        init(view);

        return view;
    }

    private void init(View view) {
        webView=view.findViewById(R.id.tc__web_view);
        t_c=view.findViewById(R.id.t_c);
        // The request is started only after webView is bound, because the success callback writes
        // into it.
        getTermsFromUrl();
    }

    private void getTermsFromUrl() {
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), false);
            mServerManager.getTermsAndCondition(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {
                    vRemoveProgressDialog();
                    // The response data is turned into a string and loaded as HTML, with no
                    // encoding given.
                    webView.loadData(response.getData().toString(),"text/html",null);

                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    // The base listener handles the failure first; only then is the dialog
                    // removed.
                    super.onFailedResponse(response);
                    vRemoveProgressDialog();

                }

            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }


}
