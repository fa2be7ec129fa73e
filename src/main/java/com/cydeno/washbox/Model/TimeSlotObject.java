/*
 * Represents one time slot: its id, from and to bounds, time text, enabled flag and a list of
 * DriverOrderObject entries, plus a flag for whether its row is expanded. Getters for id, from,
 * to, time and enabled write "" into a null field on first read. getOrderModelArrayList creates an
 * empty list the same way, so none of these getters returns null. The class declares Cloneable and
 * Parcelable.
 */
package com.cydeno.washbox.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TimeSlotObject implements Cloneable, Parcelable {

    private String id;
    private String from;
    private String to;
    private String time;
    private String enabled;

    public String getId() {
        if (id == null){
            id = "";
        }
        return id;
    }

    /**
     * timeToUser has no lazy default, unlike the fields read by the other getters, so this can
     * return null.
     */
    public String getTimeToUser() {
        return timeToUser;
    }

    public TimeSlotObject setTimeToUser(String timeToUser) {
        this.timeToUser = timeToUser;
        return this;
    }

    private String timeToUser;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Starts true, as a new slot row shows its orders, until setRowExpanded is called.
     */
    private boolean isRowExpanded = true;


    /**
     * Stays null until first requested. getOrderModelArrayList then creates a list and keeps it,
     * so items added to the returned list stay on this slot.
     */
    private ArrayList<DriverOrderObject> orderModelArrayList;

    public String getTime() {
        if (time == null){
            time = "";
        }
        return time;
    }



    public TimeSlotObject setTime(String time) {
        this.time = time;
        return this;
    }

    public String getFrom() {
        if (from == null){
            from = "";
        }
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        if (to == null){
            to = "";
        }
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }


    public String getEnabled() {
        if (enabled == null){
            enabled = "";
        }
        return enabled;
    }

    public TimeSlotObject setEnabled(String enabled) {
        this.enabled = enabled;
        return  this;
    }

    public boolean isRowExpanded() {
        return isRowExpanded;
    }

    public void setRowExpanded(boolean rowExpanded) {
        isRowExpanded = rowExpanded;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up on this
     * slot. A list passed to setOrderModelArrayList is shared the same way.
     */
    public ArrayList<DriverOrderObject> getOrderModelArrayList() {
        if (orderModelArrayList == null){
            orderModelArrayList = new ArrayList<>();
        }
        return orderModelArrayList;
    }

    public TimeSlotObject setOrderModelArrayList(ArrayList<DriverOrderObject> orderModelArrayList) {
        this.orderModelArrayList = orderModelArrayList;
        return this;
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are reported for this
     * object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
