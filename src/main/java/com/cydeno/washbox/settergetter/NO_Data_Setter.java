/*
 * Gson wrapper whose only field unwraps the "response" object into a pre-built ResultofApi.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class NO_Data_Setter
{
    @SerializedName("response")
    public ResultofApi resultofApi = new ResultofApi();

}
