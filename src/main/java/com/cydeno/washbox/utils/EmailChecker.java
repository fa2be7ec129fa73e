package com.cydeno.washbox.utils;

import android.util.Patterns;

/**
 * E-mail format check used by the sign-up and profile forms.
 */
public class EmailChecker {

    /**
     * False for null or empty text, otherwise whether the whole text is an e-mail address.
     */
    public boolean isEmailIsCorrect(String email) {
        if (SampleUtil.isNullOrEmpty(email)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
