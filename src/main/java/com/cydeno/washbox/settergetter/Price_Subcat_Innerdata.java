/*
 * Gson target holding base_name and base_price, both as strings; absent keys leave nulls.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Price_Subcat_Innerdata {

    @SerializedName("base_name")
    public String base_name;
    @SerializedName("base_price")
    public String base_price;
}
