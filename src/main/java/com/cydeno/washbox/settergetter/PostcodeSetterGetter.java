/*
 * Gson target holding an int result and msg; an absent result reads 0.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class PostcodeSetterGetter
{
    @SerializedName("result")
    public int result;
    @SerializedName("msg")
    public String msg;
}
