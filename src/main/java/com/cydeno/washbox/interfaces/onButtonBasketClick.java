/*
 * Single no-argument callback for a basket button press.
 */
package com.cydeno.washbox.interfaces;

public interface onButtonBasketClick {

    void onButtonBasketPress();

}
