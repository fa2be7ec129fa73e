/*
 * Shows the given message as a short toast, turning a null message into the text "null".
 */
package com.cydeno.washbox.utils;

import android.content.Context;
import android.widget.Toast;

/**
 *  To genereate a toast
 */

public class Toaster {

    public static void generatemessage(Context c, String message)
    {
        Toast.makeText(c,""+message, Toast.LENGTH_SHORT).show();

    }
}
