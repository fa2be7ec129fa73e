/*
 * Shows the about-us text fetched from the server, rendered as HTML into a single TextView.
 * onCreateView inflates the layout, binds the view and starts the request right away. Without a
 * network only a snackbar appears, and the text stays empty.
 */
package com.cydeno.washbox.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

public class AboutUsFragment extends BaseFragment {

    private TextView txtAboutUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us_fragment, container, false);
        txtAboutUs = v.findViewById(R.id.aboutUs_text);
        getAboutUsTextFromUrl();
        return v;
    }

    private void getAboutUsTextFromUrl() {
        if (SampleUtil.isNetworkAvailable(mContext)) {
            // The progress dialog is removed in both callbacks, so it stays up only for the
            // duration of the request.
            vShowProgressDialog(getString(R.string.general_PleaseWait), false);
            mServerManager.getAboutUs(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse serverResponseData) {
                    vRemoveProgressDialog();
                    // The response data is turned into a string and parsed as HTML, so markup in
                    // it shows as formatted text.
                    txtAboutUs.setText(Html.fromHtml(serverResponseData.getData().toString()));
                }

                @Override
                public void onFailedResponse(ServerResponse serverResponseData) {
                    // The base listener's failure handling runs first, and then the dialog is
                    // removed; the text view is left as it was.
                    super.onFailedResponse(serverResponseData);
                    vRemoveProgressDialog();
                }
            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }
}
