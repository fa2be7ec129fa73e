/*
 * Gson target holding one t_and_c string, null when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class T_C_innerdata
{
    @SerializedName("t_and_c")
    public String t_and_c;
}
