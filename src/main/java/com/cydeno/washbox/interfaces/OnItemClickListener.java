/*
 * Callback for a view click that reports the view and its position.
 */
package com.cydeno.washbox.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void onItemClickListener(View v, int position);
}
