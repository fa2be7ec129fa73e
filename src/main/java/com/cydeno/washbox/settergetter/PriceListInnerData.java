/*
 * Gson target for one category entry: category_id and category_name strings, null if their keys
 * are absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class PriceListInnerData
{
    @SerializedName("category_id")
    public String category_id;
    @SerializedName("category_name")
    public String category_name;
}
