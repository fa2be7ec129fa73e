/*
 * Shows a fixed layout as a fragment. newInstance stores the given message under "msg" in the
 * fragment's arguments, which Android keeps when it re-creates the fragment; onCreateView only
 * inflates the layout and does not read that message.
 */
package com.cydeno.washbox.AccountModule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;

public class FragmentGoogleSignIn extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_google_sign_in, container, false);
    }

    public static FragmentGoogleSignIn newInstance(String msg)
    {
        FragmentGoogleSignIn fragment = new FragmentGoogleSignIn();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }



}
