package com.cydeno.washbox.base;

import android.content.DialogInterface;

/**
 * Button callbacks for BaseFragmentActivity.ShowDialog. A class rather than an interface, so
 * callers override only the buttons they need and may call super. Each default just dismisses,
 * as ShowDialog does when no listener is given.
 */
public class onDialogClickListener {

    public void onPositiveClickListener(DialogInterface dialog) {
        dialog.dismiss();
    }

    public void onNegativeClickListener(DialogInterface dialog) {
        dialog.dismiss();
    }

    public void onNeutralClickListener(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Back press or a touch outside; the dialog is already being cancelled.
     */
    public void onCancelClickListener(DialogInterface dialog) {
        dialog.dismiss();
    }
}
