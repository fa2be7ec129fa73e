/*
 * Describes one time range, with the start and end times kept apart from their AM or PM markers,
 * plus flags for a happy hour and for an unavailable slot. The string setters return this for
 * chaining; the two flag setters return nothing.
 */
package com.cydeno.washbox.objects;

import java.io.Serializable;

public class TimeObject implements Serializable {


    private String timeFrom;

    private String timeFromAmPm;

    private String timeTo;

    private String timeToAmPm;

    /**
     * A new TimeObject counts as available and not a happy hour, because both boolean fields start
     * as false until set.
     */
    private boolean happyHour;

    private boolean notAvalible;


    public boolean isNotAvalible() {
        return notAvalible;
    }

    public void setNotAvalible(boolean notAvalible) {
        this.notAvalible = notAvalible;
    }

    public boolean isHappyHour() {
        return happyHour;
    }

    public void setHappyHour(boolean happyHour) {
        this.happyHour = happyHour;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public TimeObject setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
        return this;
    }

    public String getTimeFromAmPm() {
        return timeFromAmPm;
    }

    public TimeObject setTimeFromAmPm(String timeFromAmPm) {
        this.timeFromAmPm = timeFromAmPm;
        return this;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public TimeObject setTimeTo(String timeTo) {
        this.timeTo = timeTo;
        return this;
    }

    public String getTimeToAmPm() {
        return timeToAmPm;
    }

    public TimeObject setTimeToAmPm(String timeToAmPm) {
        this.timeToAmPm = timeToAmPm;
        return this;
    }
}
