/*
 * Gson target pairing an int result with a PriceListInnerData list under "Message"; the pre-built
 * list stays empty, not null, if that key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PriceListSetterGetter {

    @SerializedName("result")
    public int result;

    @SerializedName("Message")
    public List<PriceListInnerData> priceinnerdatalist = new ArrayList<>();
}
