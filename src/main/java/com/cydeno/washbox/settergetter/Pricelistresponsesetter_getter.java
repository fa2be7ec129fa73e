/*
 * Gson wrapper unwrapping "response" into a pre-built Price_sub_cat_settergetter that stays
 * non-null if the key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Pricelistresponsesetter_getter {

    @SerializedName("response")
    public Price_sub_cat_settergetter price_sub_categories = new Price_sub_cat_settergetter();
}
