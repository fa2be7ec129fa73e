package com.cydeno.washbox.utils;

import android.content.Context;

import com.cydeno.washbox.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationPhone {
    private static String errorMsg = "";

    private static final String regex = "(([0]{2})|[+]{1})(\\d{9,14})";

    public static String getMsgError() {
        return errorMsg;
    }

    private static void setMsgError(String errorMsg) {
        ValidationPhone.errorMsg = errorMsg;
    }

    private static boolean isNullOrEmpty(String text) {
        return (text.equals(null) || text.equals("")) ? true : false;
    }

    /**
     * VALIDATORS
     */

    /**
     * Checks if numberphone is valid
     *
     * @param cxt Context
     * @param phoneNumber phone number to check; if it is not valid, an error message is set
     * @return true if the number is valid
     */
    public static boolean isNumberValid(Context cxt, String phoneNumber) {
        String input = phoneNumber.replaceAll(" ", "");
        if (isNullOrEmpty(input)) {
            setMsgError(cxt.getString(R.string.input_mobiel));
            return false;
        } else {
            if (!validateNumber(input)) {
                setMsgError(cxt.getString(R.string.invalid_mobile));
                return false;
            }
        }

        return true;
    }

    /**
     * VALIDATION
     */
    private static boolean validateNumber(String number) {
        Matcher m = Pattern.compile(regex).matcher(number);

        if (m.matches()) return true;
        else return false;

    }
}
