/*
 * Holds the parts of one saved address as strings: a title, coordinates, country, city, street,
 * building, floor, apartment and free-text notes. Each setter returns this, so an address can be
 * built in one chained expression. The class is serialisable, so FeedBackObject lists of it can be
 * serialised too.
 */
package com.cydeno.washbox.objects;

import java.io.Serializable;

public class UserLocationsDetailsObject implements Serializable {

    private String addressTitle;
    /**
     * Coordinates are kept as text, so callers must parse them before using them as numbers, and
     * an unparsable value only shows up at that point.
     */
    private String longitude;
    private String latitude;
    private String country;
    private String city;
    private String street;
    private String buildingDetails;
    private String floor;
    private String apartmentDetails;
    /**
     * Notes hold any extra free text. No field here is checked or required, so each may be null
     * until it is set.
     */
    private String notes;

    public String getAddressTitle() {
        return addressTitle;
    }

    public UserLocationsDetailsObject setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public UserLocationsDetailsObject setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public UserLocationsDetailsObject setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public UserLocationsDetailsObject setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCity() {
        return city;
    }

    public UserLocationsDetailsObject setCity(String city) {
        this.city = city;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public UserLocationsDetailsObject setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getBuildingDetails() {
        return buildingDetails;
    }

    public UserLocationsDetailsObject setBuildingDetails(String buildingDetails) {
        this.buildingDetails = buildingDetails;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public UserLocationsDetailsObject setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public String getApartmentDetails() {
        return apartmentDetails;
    }

    public UserLocationsDetailsObject setApartmentDetails(String apartmentDetails) {
        this.apartmentDetails = apartmentDetails;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public UserLocationsDetailsObject setNotes(String notes) {
        this.notes = notes;
        return this;
    }
}
