/*
 * Gson target for the phone_number and home_address pair nested under "Details" in
 * Edit_profile_setter_getter.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class EDIT_PROFILE_INNER_SETTER_GETTER
{
    @SerializedName("phone_number")
    public String phone_number;
    @SerializedName("home_address")
    public String home_address;

}
