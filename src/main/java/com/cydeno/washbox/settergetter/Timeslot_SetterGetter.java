/*
 * Gson target pairing an int result with Timeslots_InnerData entries under "Message"; the
 * pre-built list stays empty, not null, if that key is absent.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Timeslot_SetterGetter {

    @SerializedName("result")
    public int result;

    @SerializedName("Message")
    public List<Timeslots_InnerData> timeslots_innerDatas = new ArrayList<>();
}
