/*
 * Describes one selectable day: its week-day name, day of month and month as text, the time ranges
 * offered on it, and a selection flag. The setters for the text fields and the time list return
 * this for chaining, while setSelect returns nothing.
 */
package com.cydeno.washbox.objects;

import java.io.Serializable;
import java.util.List;

public class DayObject implements Serializable {


    private String dayOfWeekName;
    private String dayOfMonthNumber;
    private String month;
    /**
     * Serialising a DayObject also serialises this list, so the list implementation and its
     * TimeObject items must be serialisable.
     */
    private List<TimeObject> timeObject;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public List<TimeObject> getTimeObject() {
        return timeObject;
    }

    public DayObject setTimeObject(List<TimeObject> timeObject) {
        this.timeObject = timeObject;
        return this;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getMonth() {
        return month;
    }

    public DayObject setMonth(String month) {
        this.month = month;
        return this;
    }

    public String getDayOfWeekName() {
        return dayOfWeekName;
    }

    public DayObject setDayOfWeekName(String dayOfWeekName) {
        this.dayOfWeekName = dayOfWeekName;
        return this;
    }

    public String getDayOfMonthNumber() {
        return dayOfMonthNumber;
    }

    public DayObject setDayOfMonthNumber(String dayOfMonthNumber) {
        this.dayOfMonthNumber = dayOfMonthNumber;
        return this;
    }
}
