/*
 * Holds one available region as a Realm-persisted object that Gson fills from JSON. The key
 * "region_name" lands in name, id is matched by its field name, and setters return this for
 * chaining.
 */
package com.cydeno.washbox.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AvailableLocationModel extends RealmObject implements Serializable {

    public AvailableLocationModel(){}

    private String id;

    @SerializedName("region_name")
    private String name;

    public String getId() {
        return id;
    }

    public AvailableLocationModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AvailableLocationModel setName(String name) {
        this.name = name;
        return this;
    }
}
