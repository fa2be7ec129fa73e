/*
 * Gson target holding a reply's success, msg and data strings; a key missing from the JSON leaves
 * that field null.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class CHANGEFORGOTPASSWORDSETTERGETTER {
    @SerializedName("success")
    public String success;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;

}
