/*
 * Callback that reports a clicked view together with its position.
 */
package com.cydeno.washbox;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, int position);
}
