package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the Places autocomplete call; only the "predictions" list is mapped.
 */
public class placessettergetter {

    /**
     * Starts empty, so a reply without "predictions" gives an empty list, not null.
     */
    @SerializedName("predictions")
    public List<Innerplaces> predictionsplace = new ArrayList<>();
}
