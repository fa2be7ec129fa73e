/*
 * Gson target for title and t_and_c strings, each null when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Privacy_policy_inner_settergetter
{
    @SerializedName("title")
    public String title;
    @SerializedName("t_and_c")
    public String t_and_c;
}
