package com.cydeno.washbox.fcm;

import java.io.Serializable;

/**
 * One push message, parsed by ParserManager.ParseGCMObject and passed between components as the
 * "fcmObject" extra. Text fields start empty; userType stays null when the push has no "type".
 */
public class FcmObject implements Serializable {

    /**
     * Who the push is for, which decides the screen its notification opens.
     */
    public enum UserType {
        NormalUser, Driver
    }

    private UserType userType;
    private String order_id = "";
    private String title = "";
    private String message = "";
    private String date = "";

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null title is kept as "", so the notification falls back to the app name.
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
