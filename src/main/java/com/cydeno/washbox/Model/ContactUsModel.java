/*
 * Holds contact details: an email, a phone number, an address and three social links. Each getter
 * returns "" in place of any value that SampleUtil.isNullOrEmpty flags, so every field can be
 * shown without a null check. Setters store the raw value, including null, and return this for
 * chaining.
 */
package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;

import java.io.Serializable;

public class ContactUsModel implements Serializable{
    private String email;

    private String phone_number;

    private String address;

    private String facebook;

    private String instagram;

    private String twitter;

    public String getEmail() {
        if(SampleUtil.isNullOrEmpty(email)){
            return "";
        }
        return email;
    }

    public String getPhone_number() {
        if(SampleUtil.isNullOrEmpty(phone_number)){
            return "";
        }
        return phone_number;
    }

    public String getAddress() {
        if(SampleUtil.isNullOrEmpty(address)){
            return "";
        }
        return address;
    }

    public String getFacebook() {
        if(SampleUtil.isNullOrEmpty(facebook)){
            return "";
        }
        return facebook;
    }

    public String getInstagram() {
        if(SampleUtil.isNullOrEmpty(instagram)){
            return "";
        }
        return instagram;
    }

    public String getTwitter() {
        if(SampleUtil.isNullOrEmpty(twitter)){
            return "";
        }
        return twitter;
    }

    /**
     * Leaves all six fields null. The getters still return "" until a setter stores a value that
     * SampleUtil.isNullOrEmpty does not flag.
     */
    public ContactUsModel() {
    }

    public ContactUsModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public ContactUsModel setPhone_number(String phone_number) {
        this.phone_number = phone_number;
        return this;
    }

    public ContactUsModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public ContactUsModel setFacebook(String facebook) {
        this.facebook = facebook;
        return this;
    }

    public ContactUsModel setInstagram(String instagram) {
        this.instagram = instagram;
        return this;
    }

    public ContactUsModel setTwitter(String twitter) {
        this.twitter = twitter;
        return this;
    }
}
