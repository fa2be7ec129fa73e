/*
 * Lets the user pick Arabic or English. For each language, both the row and its label are
 * clickable and lead to the same call. The chosen code is saved through SessionManager.
 * SplashActivity is then started in a fresh task, and the process is ended with System.exit(0).
 */
package com.cydeno.washbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.utils.SessionManager;

public class ChangeLanguageFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rltArabic, rltEnglish;
    private TextView txtArabic, txtEnglish;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_language, container, false);
        init(view);
        setListeners();
        return view;
    }

    private void init(View view) {
        rltArabic = view.findViewById(R.id.changeLanguageFragment_arabic_relative);
        rltEnglish = view.findViewById(R.id.changeLanguageFragment_english_relative);
        txtArabic = view.findViewById(R.id.changeLanguageFragment_arabic_txt);
        txtEnglish = view.findViewById(R.id.changeLanguageFragment_english_txt);
        sessionManager = new SessionManager(mContext);
    }

    private void setListeners() {
        rltArabic.setOnClickListener(this);
        rltEnglish.setOnClickListener(this);
        txtArabic.setOnClickListener(this);
        txtEnglish.setOnClickListener(this);
    }

    /**
     * The row and the text of the same language map to the same code: "ar" for Arabic, "en" for
     * English.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeLanguageFragment_arabic_relative:
                changeLanguage("ar");
                break;
            case R.id.changeLanguageFragment_arabic_txt:
                changeLanguage("ar");
                break;
            case R.id.changeLanguageFragment_english_relative:
                changeLanguage("en");
                break;
            case R.id.changeLanguageFragment_english_txt:
                changeLanguage("en");
                break;
        }
    }

    private void changeLanguage(String language) {
        // Saved first, because this method ends the process and nothing after the exit call runs.
        sessionManager.setAppLanguage(language);
        Intent intent = new Intent(mContext, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task so SplashActivity starts as
        // the root of a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        try {
            // System.exit does not return in normal running. The catch only prints an exception
            // thrown by the call itself.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
