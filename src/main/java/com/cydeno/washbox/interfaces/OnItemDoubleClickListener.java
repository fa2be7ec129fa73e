/*
 * Callback for a double click that reports the view and its position.
 */
package com.cydeno.washbox.interfaces;

import android.view.View;

public interface OnItemDoubleClickListener {

        void onItemDoubleClickListener(View v, int position);
}
