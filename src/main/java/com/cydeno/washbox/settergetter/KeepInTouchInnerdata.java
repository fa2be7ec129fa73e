/*
 * Gson target for contact details: email, phone_number and address strings, each null if its key
 * is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class KeepInTouchInnerdata {
    @SerializedName("email")
    public String email;

    @SerializedName("phone_number")
    public String phone_number;

    @SerializedName("address")
    public String address;
}
