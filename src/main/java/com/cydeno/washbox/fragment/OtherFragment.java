/*
 * Shows two image buttons: one opens an email chooser and the other starts a phone call, both
 * using contact details held by SessionManager. When the view is built, getContactData reads any
 * stored details at once and also asks the server manager for fresh ones. On success it reads the
 * details from the session again rather than from the response. A progress dialog appears only
 * when nothing was stored, and it is removed on success or failure. Clicks are routed by view id
 * in onClick.
 */
package com.cydeno.washbox.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydeno.washbox.Model.ContactUsModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SessionManager;

public class OtherFragment extends BaseFragment implements View.OnClickListener {

    private SessionManager sm;
    /**
     * Read from the session twice: once before the request and once after it succeeds. It can be
     * null while the session holds no details.
     */
    private ContactUsModel contactUsModel ;

    public OtherFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View mContentView = inflater.inflate(R.layout.other_fragmnet, container, false);

        sm = new SessionManager(mContext);

        mContentView.findViewById(R.id.other_fragment_emailUs_ImageView).setOnClickListener(this);
        mContentView.findViewById(R.id.other_fragment_callUs_ImageView).setOnClickListener(this);

        getContactData();

        return mContentView;
    }

    private void getContactData() {

        contactUsModel = sm.getContactDetails();
        // The dialog appears only on a first load. When details are already stored, the refresh
        // runs in the background and the stored values can be used meanwhile.
        if (contactUsModel == null)
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);

        mServerManager.getContactUsRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse mServerResponse) {
                // The response object is not read here. The newer details are taken from the
                // session again.
                contactUsModel = sm.getContactDetails();
                vRemoveProgressDialog();
            }

            @Override
            public void onFailedResponse(ServerResponse mServerResponse) {
                super.onFailedResponse(mServerResponse);
                vRemoveProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_fragment_emailUs_ImageView:
                onSendEmail();
                break;

            case R.id.other_fragment_callUs_ImageView:
                onCalls();
                break;
        }
    }

    private void onCalls() {
        // Without CALL_PHONE, a tap only asks the activity for the permission, using request code
        // 123. No call is placed in that branch.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);
        } else {
            // ACTION_CALL dials the number straight away instead of opening the dialer, which is
            // why the permission check above is needed. The URI is "tel:" followed by the stored
            // number.
            Intent callIntent = new Intent(Intent.ACTION_CALL)
                    .setData(Uri.parse("tel:"+contactUsModel.getPhone_number()));
            startActivity(callIntent);
        }
    }

    private void onSendEmail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{contactUsModel.getEmail()});
        // The chooser lets the user pick a mail app. EXTRA_EMAIL takes an array, so the single
        // stored address is wrapped in one.
        startActivity(Intent.createChooser(emailIntent, ""));
    }
}
