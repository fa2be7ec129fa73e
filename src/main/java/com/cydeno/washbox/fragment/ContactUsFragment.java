/*
 * Shows contact details (phone, Facebook, Instagram, email, address) and opens each in another app
 * when its row is tapped. onCreateView first loads any details cached by SessionManager and starts
 * a server request. It then binds the views and fills them from the cache. When the request
 * succeeds, the success handler reads SessionManager again and refills the views. contactUsModel
 * is the state shared between loading and the tap handlers, which build their intents from its
 * fields.
 */
package com.cydeno.washbox.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydeno.washbox.Model.ContactUsModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.NetworkChecker;
import com.cydeno.washbox.utils.SessionManager;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {
    private TextView txtPhone,txtFaceBook,txtInstagram,txtEmail,txtAddress;
    private Context context;
    /**
     * Null until SessionManager holds cached details; after each successful request it is replaced
     * with what SessionManager returns.
     */
    private ContactUsModel contactUsModel;
    private SessionManager sm;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.contact_us_fragment, container, false);
        sm = new SessionManager(mContext);
        // The request starts before init binds the views, so the success handler checks txtPhone
        // to fill the views only once they exist.
        setAndGetContactUS();
        init(view);
        setData();

        return view;
    }

    private void init(View view) {
        // The hosting activity is used for the permission check, the network check, the package
        // lookup and the Toast.
        context = getActivity();

        view.findViewById(R.id.contactUs_mobile_LinearLayout).setOnClickListener(this);
        view.findViewById(R.id.contactUs_facebook_LinearLayout).setOnClickListener(this);
        view.findViewById(R.id.contactUs_intagram_LinearLayout).setOnClickListener(this);
        view.findViewById(R.id.contactUs_email_LinearLayout).setOnClickListener(this);


        txtPhone = view.findViewById(R.id.contactUs_mobile_TextView);
        txtFaceBook = view.findViewById(R.id.contactUs_facebook_TextView);
        txtInstagram = view.findViewById(R.id.contactUs_intagram_TextView);
        txtEmail = view.findViewById(R.id.contactUs_email_TextView);
        txtAddress = view.findViewById(R.id.contactUs_address_TextView);
    }

    /**
     * Without a model the views keep their layout text; the success callback calls this again
     * after the data arrives.
     */
    private void setData() {
        // Details are not cached yet; they are filled in once the request succeeds
        if (contactUsModel == null) {
            return;
        }
        String httpsPrefix = "https://";
        String httpPrefix = "http://";
        String faceBook = contactUsModel.getFacebook().replace(httpsPrefix, "");
        String instagramURL = contactUsModel.getInstagram().replace(httpsPrefix, "");
        String faceBook1 = faceBook.replace(httpPrefix, "");
        String instagramURL2 = instagramURL.replace(httpPrefix, "");
        txtPhone.setText(contactUsModel.getPhone_number());
        txtFaceBook.setText(faceBook1);
        txtInstagram.setText(instagramURL2);
        txtEmail.setText(contactUsModel.getEmail());
        txtAddress.setText(contactUsModel.getAddress());
    }

    private void setAndGetContactUS() {
        contactUsModel = sm.getContactDetails();
        // The progress dialog appears only when nothing is cached; with a cached copy, the stored
        // details show at once while the request refreshes them.
        if (contactUsModel == null) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        }
        mServerManager.getContactUsRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                // The success handler ignores response and re-reads the details from
                // SessionManager.
                contactUsModel = sm.getContactDetails();
                vRemoveProgressDialog();
                if (txtPhone != null) {
                    setData();
                }

            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                // The views keep whatever cached details they already show.
                super.onFailedResponse(response);
                vRemoveProgressDialog();

            }
        });

    }

    /**
     * True when NetworkChecker reports a connection for the activity context.
     */
    public boolean checkInternetConnectivity() {
        NetworkChecker nc = new NetworkChecker();
        if (nc.isNetworkConnected(context)) {
            return true;
        } else
            return false;
    }

    @Override
    public void onClick(View v) {
        // Only the four rows registered in init reach here; the address row has no listener.
        switch (v.getId()) {
            case R.id.contactUs_facebook_LinearLayout:
                openFacebookPage();
                break;
            case R.id.contactUs_email_LinearLayout:
                onSendEmail();
                break;
            case R.id.contactUs_intagram_LinearLayout:
                openIstagramPage();
                break;
            case R.id.contactUs_mobile_LinearLayout:
                onCalls();
                break;

        }
    }

    private void openIstagramPage() {


        // The intent is pinned to the Instagram app package. If that app is not installed,
        // startActivity throws ActivityNotFoundException. The catch then opens the stored
        // Instagram URL with any app that can view it, and only logs a second failure.
        Uri uri = Uri.parse("http://instagram.com/");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            try {
                e.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(contactUsModel.getInstagram())));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //Opening externally : -
    private void openFacebookPage() {
        try {
            context.getPackageManager().
                    getPackageInfo("com.facebook", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("fb://" + contactUsModel.getFacebook())));

        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(contactUsModel.getFacebook())));
            } catch (Exception e1) {
                // Reached only when both the app intent and the plain view intent fail.
                Toast.makeText(context, getString(R.string.noFacebookNoWebBrowser),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onCalls() {

        // ACTION_CALL dials without user confirmation, so it needs CALL_PHONE granted at runtime
        // first.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment, so the answer comes back to this fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            // The stored phone number is appended after "tel:" unchanged.
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + contactUsModel.getPhone_number())));
        }
    }

    private void onSendEmail() {
        // EXTRA_EMAIL must be a String array; the chooser lets the user pick the mail app and has
        // an empty title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactUsModel.getEmail()});
        startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 matches the request code passed to requestPermissions in onCalls.
        if (requestCode == 123) {
            // grantResults can be empty when the request is interrupted, hence the length check
            // before index 0.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With the permission now granted, onCalls takes the dialing branch.
                onCalls();
            } else {
                Log.d("TAG", "Call Permission Not Granted");
            }
        }

    }
}
