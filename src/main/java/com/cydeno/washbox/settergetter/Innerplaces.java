/*
 * Gson target holding a single description string, null when its key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Innerplaces
{
    @SerializedName("description")
    public String description;
}
