/*
 * Gson target for one time string, with a chaining setter and a getter that replaces null.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class Timeslots_InnerData {
    @SerializedName("time")
    public String time;

    public String getTime() {
        if (time == null) {
            // Stores "" into the field as well as returning it, so later reads and
            // re-serialization see "" instead of null.
            return time = "";
        }
        return time;

    }

    public Timeslots_InnerData setTime(String time) {
        this.time = time;
        return this;
    }
}
