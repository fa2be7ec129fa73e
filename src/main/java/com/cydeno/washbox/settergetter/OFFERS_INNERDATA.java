/*
 * Gson target holding just an int result, which stays 0 when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class OFFERS_INNERDATA {
    @SerializedName("result")
    public int result;
}
