/*
 * Holds one address as a Realm-persisted record that Gson also fills from JSON, where
 * @SerializedName maps keys such as "address", "long" and "area_name" onto fields with other
 * names. Every setter returns this, so an address can be built in one chained expression. Besides
 * the location fields, an instance carries a message and a placeType tag taken from the nested
 * enum.
 */
package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class AddressModel extends RealmObject implements Serializable {

    /**
     * Kinds an address can be tagged with through setPlaceType. The tag lives only in the
     * placeType field, which Realm does not persist.
     */
    public static enum PlaceType {
        PLACE, LOADING, MESSAGE
    }
    /**
     * Realm needs a public no-argument constructor to create instances. Gson can also use it when
     * reading JSON, so all fields start as null.
     */
    public AddressModel(){

    }

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    /**
     * Returns whatever Gson read from the JSON key "long". That key maps onto LocationLong because
     * long is a Java keyword and cannot name a field.
     */
    public String getLocationLong() {
        return LocationLong;
    }

    public String getLat() {
        return lat;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getCountry() {
        return country;
    }

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String formattedAddress;

    @SerializedName("street")
    private String street;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("lat")
    private String lat;

    @SerializedName("apr_num")
    private String apr_num;

    @SerializedName("floor")
    private String floor;

    @SerializedName("building_num")
    private String building_num;

    public String getBuilding_num() {
        return building_num;
    }

    public String getApr_num() {
        return apr_num;
    }

    public String getfloor() {
        return floor;
    }

    public AddressModel setBuilding_num(String building_num) {
        this.building_num = building_num;
        return this;
    }

    public AddressModel setApr_num(String apr_num) {
        this.apr_num = apr_num;
        return  this;
    }

    public AddressModel setfloor(String floor) {
        this.floor = floor;
        return  this;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getAreaName() {
        return areaName;
    }

    @SerializedName("long")
    private String LocationLong;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("area_name")
    private String areaName;

    private String locationId;

    private String message;

    public AddressModel setId(String id) {
        this.id = id;
        return this;
    }

    public AddressModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AddressModel setLocationLong(String locationLong) {
        LocationLong = locationLong;
        return this;
    }

    public AddressModel setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public AddressModel setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
        return this;
    }

    public AddressModel setCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * Unlike the other getters here, returns "" instead of the stored value whenever
     * SampleUtil.isNullOrEmpty flags the name. Callers can then display or concatenate it without
     * a null check.
     */
    public String getName() {
        if (SampleUtil.isNullOrEmpty(name)) {
            return "";
        }
        return name;
    }

    public AddressModel setName(String name) {
        this.name = name;
        return this;
    }

    public AddressModel setCity(String city) {
        this.city = city;
        return this;
    }

    public AddressModel setStreet(String street) {
        this.street = street;
        return this;
    }

    public AddressModel setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public String getLocationId() {
        return locationId;
    }

    public AddressModel setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    @Ignore
    private PlaceType placeType;


    public PlaceType getPlaceType() {
        return placeType;
    }

    public AddressModel setPlaceType(PlaceType placeType) {
        this.placeType = placeType;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public AddressModel setMessage(String message) {
        this.message = message;
        return this;
    }
}
