/*
 * Gson target for an int result and a msg string; an absent result reads 0.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class OrderPlacedSetterGetter
{
    @SerializedName("result")
    public int result;
    @SerializedName("msg")
    public String msg;
}
