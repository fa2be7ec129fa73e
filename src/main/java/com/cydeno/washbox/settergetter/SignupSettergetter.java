/*
 * Gson target for User_details, parsed into a pre-built LOGININNERDATA, plus an int result and
 * msg.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class SignupSettergetter {
    @SerializedName("User_details")
    public LOGININNERDATA logininnerdata = new LOGININNERDATA();

    @SerializedName("result")
    public int result;

    @SerializedName("msg")
    public String msg;
}
