/*
 * Gson target holding one pincode string, null when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Pincode_inner_settergetter
{
    @SerializedName("pincode")
    public String pincode;
}
