/*
 * Gson target holding one int result, 0 when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class ResultofApi
{
    @SerializedName("result")
    public int result;
}
