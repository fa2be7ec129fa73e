/*
 * Gson target pairing an int result with the nested Details object, which is pre-built so that a
 * missing Details key leaves it non-null.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Edit_profile_setter_getter
{
    @SerializedName("result")
    public int result;
    @SerializedName("Details")
    public EDIT_PROFILE_INNER_SETTER_GETTER edit_profile_inner_setter_getter = new EDIT_PROFILE_INNER_SETTER_GETTER();
}
