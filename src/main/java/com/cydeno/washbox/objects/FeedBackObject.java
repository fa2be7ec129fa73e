/*
 * Collects a user's id, first and last name, a rating and an address title, together with a list
 * of that user's location details. Every setter stores the value it receives and returns this, so
 * a whole object can be filled in one chained call.
 */
package com.cydeno.washbox.objects;

import java.io.Serializable;
import java.util.List;

public class FeedBackObject implements Serializable {

    private List<UserLocationsDetailsObject> locationsDetailsList;
    private String addressTitle;
    private String userId;
    private String firstName;
    private String lastName;
    /**
     * Kept as text, so callers must parse it before comparing or averaging ratings.
     */
    private String rating;

    public String getAddressTitle() {
        return addressTitle;
    }

    public FeedBackObject setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public FeedBackObject setUserId(String userId) {
        this.userId = userId;
        return this;
    }


    public String getFirstName() {
        return firstName;
    }

    public FeedBackObject setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FeedBackObject setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getRating() {
        return rating;
    }

    public FeedBackObject setRating(String rating) {
        this.rating = rating;
        return this;
    }

    public List<UserLocationsDetailsObject> getLocationsDetailsList() {
        return locationsDetailsList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public FeedBackObject setLocationsDetailsList(List<UserLocationsDetailsObject> locationsDetailsList) {
        this.locationsDetailsList = locationsDetailsList;
        return this;
    }
}
