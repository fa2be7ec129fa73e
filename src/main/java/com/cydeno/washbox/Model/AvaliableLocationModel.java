/*
 * Holds an id and a region name read from the JSON key "region_name". It is a plain Serializable
 * object with no Realm base class, so Realm never persists it. Setters return this for chaining.
 */
package com.cydeno.washbox.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvaliableLocationModel  implements Serializable {

    private String id;

    @SerializedName("region_name")
    private String name;

    public String getId() {
        return id;
    }

    public AvaliableLocationModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AvaliableLocationModel setName(String name) {
        this.name = name;
        return this;
    }
}
