/*
 * Holds a user's login data as Gson reads it from JSON, with keys such as "fname", "user_id" and
 * "is_driver" mapped onto camelCase fields. Getters for userId, firsName, email, phoneNumber and
 * facebookId return "" in place of null without changing the field. getIsDriver and getVerify
 * instead store "" back into a null field on first read. getPassword returns the field as stored.
 */
package com.cydeno.washbox.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLoginModel implements Serializable {

    private boolean isLoginWithFB = false;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("fname")
    private String firsName;

    @SerializedName("password")
    private String password;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Returns "" when the JSON had no is_driver value or it was null. Callers therefore always get
     * a string to compare.
     */
    public String getIsDriver() {
        if (isDriver == null) {
            isDriver = "";
        }
        return isDriver;
    }

    public boolean isLoginWithFB() {
        return isLoginWithFB;
    }

    public void setLoginWithFB(boolean loginWithFB) {
        isLoginWithFB = loginWithFB;
    }

    public UserLoginModel setIsDriver(String isDriver) {
        this.isDriver = isDriver;
        return this;
    }

    @SerializedName("is_driver")
    private String isDriver;

    public String getVerify() {
        if (verify == null) {
            verify = "";
        }
        return verify;
    }

    @SerializedName("verify")
    private String verify;

    @SerializedName("facebook_id")
    private String facebookId;

    public String getUserId() {
        if (userId != null) {
            return userId;
        }
        return "";
    }

    public String getFirsName() {
        if (firsName != null) {
            return firsName;
        }
        return "";
    }

    public String getEmail() {
        if (email != null) {
            return email;
        }
        return "";
    }

    public String getPassword() {
        return password;
    }

    public UserLoginModel setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPhoneNumber() {

        if (phoneNumber != null) {
            return phoneNumber;
        }
        return "";
    }

    public String getFacebookId() {
        if (facebookId != null) {
            return facebookId;
        }
        return "";
    }
}
