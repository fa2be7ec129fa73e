/*
 * Serializable product record that Gson fills from JSON, with a getter and a chaining setter for
 * each field. Each setter stores its argument and returns this, so values can be set in one
 * expression, e.g. new Product_most_innerdata_washpress().setProduct_id(id).setBase_price(p). The
 * getters return the raw field, so unlike OrderModel an absent key comes back as null.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product_most_innerdata_washpress implements Serializable
{
    @SerializedName("product_id")
    public String product_id;
    @SerializedName("category_id")
    public String category_id;
    @SerializedName("price_id")
    public String price_id;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("base_name")
    public String base_name;
    /**
     * The field is named specification but is read from the numberOfUnitInItem key; the annotation
     * decides the mapping.
     */
    @SerializedName("numberOfUnitInItem")
    public String specification;
    @SerializedName("price_list_name")
    public String price_list_name;
    @SerializedName("price_list_image")
    public String price_list_image;
    @SerializedName("image")
    public String image;

    /**
     * base_price is read from the "price" key, not from "base_price" as in Price_Subcat_Innerdata.
     */
    @SerializedName("price")
    public String base_price;

    /**
     * Returns the stored value unchanged: null when product_id was absent from the JSON and never
     * set.
     */
    public String getProduct_id() {
        return product_id;
    }

    /**
     * Returns this rather than void so that calls chain, as every setter here does.
     */
    public Product_most_innerdata_washpress setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public String getCategory_id() {
        return category_id;
    }

    public Product_most_innerdata_washpress setCategory_id(String category_id) {
        this.category_id = category_id;
        return this;
    }

    public String getPrice_id() {
        return price_id;
    }

    public Product_most_innerdata_washpress setPrice_id(String price_id) {
        this.price_id = price_id;
        return this;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Product_most_innerdata_washpress setCategory_name(String category_name) {
        this.category_name = category_name;
        return this;
    }

    public String getBase_name() {
        return base_name;
    }

    public Product_most_innerdata_washpress setBase_name(String base_name) {
        this.base_name = base_name;
        return this;
    }

    public String getSpecification() {
        return specification;
    }

    public Product_most_innerdata_washpress setSpecification(String specification) {
        this.specification = specification;
        return this;
    }

    public String getPrice_list_name() {
        return price_list_name;
    }

    public Product_most_innerdata_washpress setPrice_list_name(String price_list_name) {
        this.price_list_name = price_list_name;
        return this;
    }

    public String getPrice_list_image() {
        return price_list_image;
    }

    public Product_most_innerdata_washpress setPrice_list_image(String price_list_image) {
        this.price_list_image = price_list_image;
        return this;
    }

    public String getImage() {
        return image;
    }

    public Product_most_innerdata_washpress setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * The price stays a string here, so a caller computing with it must parse it and handle null.
     */
    public String getBase_price() {
        return base_price;
    }

    public Product_most_innerdata_washpress setBase_price(String base_price) {
        this.base_price = base_price;
        return this;
    }
}
