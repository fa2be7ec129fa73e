/*
 * Click callback that passes the view and an untyped object instead of a position.
 */
package com.cydeno.washbox.interfaces;

import android.view.View;

public interface OnItemWithObjectClickListener {
    void onItemWithObjectClickListener(View v, Object object);
}
