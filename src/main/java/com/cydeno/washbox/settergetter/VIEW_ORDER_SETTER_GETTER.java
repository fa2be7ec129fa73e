/*
 * Gson wrapper unwrapping "response" into a pre-built VIEW_ORDER_INNERDATA that stays non-null
 * when the key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class VIEW_ORDER_SETTER_GETTER {

    @SerializedName("response")
    public VIEW_ORDER_INNERDATA view_order_innerdata = new VIEW_ORDER_INNERDATA();
}
