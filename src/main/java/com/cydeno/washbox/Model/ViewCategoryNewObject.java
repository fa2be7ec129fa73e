package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these by JSON key; an absent key leaves the field null.
 */
public class Category_InnerData {

    @SerializedName("category_id")
    public String category_id;
    @SerializedName("category_name")
    public String category_name;

    @SerializedName("category_icon")
    public String category_icon;

}
