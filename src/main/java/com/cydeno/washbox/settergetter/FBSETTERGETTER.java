/*
 * Gson target for User_details, an int result and msg; the pre-built User_details stays non-null
 * if its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class FBSETTERGETTER {
    @SerializedName("User_details")
    public FBLOGININNERSETTERGETTER fbinnerdata = new FBLOGININNERSETTERGETTER();

    @SerializedName("result")
    public int result;

    @SerializedName("msg")
    public String msg;
}
