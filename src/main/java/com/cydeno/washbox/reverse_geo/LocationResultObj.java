/*
 * Holds one location result (place title, street, coordinates, address, city, country and
 * formatted address) as a plain data object whose setters return the object itself, so values can
 * be set in one chained expression. Unset text fields stay null and unset coordinates stay 0.0.
 */
package com.cydeno.washbox.reverse_geo;

public class LocationResultObj {
    private String PlaceNameTitle;
    private String street;
    /**
     * Defaults to 0.0 until set, so a real point at latitude 0 cannot be told apart from an unset
     * one; the same holds for longitude.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String country;
    private String formattedAddress;

    public String getPlaceNameTitle() {
        return PlaceNameTitle;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why no
     * this qualifier is needed here.
     */
    public LocationResultObj setPlaceNameTitle(String placeNameTitle) {
        PlaceNameTitle = placeNameTitle;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LocationResultObj setStreet(String street) {
        this.street = street;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public LocationResultObj setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationResultObj setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public LocationResultObj setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LocationResultObj setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public LocationResultObj setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public LocationResultObj setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
        return this;
    }

}
