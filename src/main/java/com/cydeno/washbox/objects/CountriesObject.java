/*
 * Holds one country's name, dialling code and code as strings, serialisable as a unit. Each setter
 * returns this, so all values can be set in one chained expression.
 */
package com.cydeno.washbox.objects;

import java.io.Serializable;

public class CountriesObject implements Serializable {

    private String countryName;
    private String dial_code;
    private String code;

    public String getCountryName() {
        return countryName;
    }

    public CountriesObject setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }

    public String getDial_code() {
        return dial_code;
    }

    public CountriesObject setDial_code(String dial_code) {
        this.dial_code = dial_code;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CountriesObject setCode(String code) {
        this.code = code;
        return this;
    }
}
