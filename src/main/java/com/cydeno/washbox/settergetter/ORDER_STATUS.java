/*
 * Gson target with msg and result, both held as strings rather than numbers.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class ORDER_STATUS
{
    @SerializedName("msg")
    public String msg;
    @SerializedName("result")
    public String result;
}
