/*
 * Holds a promo code record as plain Serializable strings: id, name, discount, ex_time and
 * is_reuseable. Only getId and getName substitute "" for values that SampleUtil.isNullOrEmpty
 * flags. The other three are returned as stored, so callers must handle null there. Setters return
 * this for chaining.
 */
package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;

import java.io.Serializable;

public class PromoCodeModel implements Serializable {

    private String id;

    private String name;

    private String discount;

    private String ex_time;

    private String is_reuseable;


    public String getId() {
        if(SampleUtil.isNullOrEmpty(id)){
            return "";
        }
        return id;
    }

    public PromoCodeModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        if(SampleUtil.isNullOrEmpty(name)){
            return "";
        }
        return name;
    }

    public PromoCodeModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * discount is kept as text. Any calculation with it needs parsing and a guard for null.
     */
    public String getDiscount() {
        return discount;
    }

    public PromoCodeModel setDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public String getEx_time() {
        return ex_time;
    }

    public PromoCodeModel setEx_time(String ex_time) {
        this.ex_time = ex_time;
        return  this;
    }

    public String getIs_reuseable() {
        return is_reuseable;
    }

    public PromoCodeModel setIs_reuseable(String is_reuseable) {
        this.is_reuseable = is_reuseable;
        return this;
    }
}
