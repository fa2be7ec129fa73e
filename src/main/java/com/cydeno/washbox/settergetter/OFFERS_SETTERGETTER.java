/*
 * Gson wrapper unwrapping "response" into a pre-built OFFERS_INNERDATA, which stays non-null even
 * if that key is missing.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class OFFERS_SETTERGETTER {
    @SerializedName("response")
    public OFFERS_INNERDATA offers_innerdata = new OFFERS_INNERDATA();
}
