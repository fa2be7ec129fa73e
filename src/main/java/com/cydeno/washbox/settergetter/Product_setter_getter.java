/*
 * Gson wrapper unwrapping "response" into a pre-built Product_innerdata that stays non-null when
 * the key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Product_setter_getter {

    @SerializedName("response")
    public Product_innerdata product_innerdata = new Product_innerdata();
}
