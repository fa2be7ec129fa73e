/*
 * Holds a product entry read from JSON with Gson: id, category, name, price, quantity and image,
 * all as strings. Getters for quantity, name, price and category return "" when
 * SampleUtil.isNullOrEmpty flags the value. productId and image come back exactly as stored,
 * possibly null. Setters return this for chaining.
 */
package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemModel implements Serializable {

    @SerializedName("product_id")
    private String productId;

    public String getProductId() {
        return productId;
    }

    public ItemModel setProductId(String productId) {
        this.productId = productId;
        return  this;
    }

    /**
     * Gson reads this field from "main_category" and also accepts "category_name". If both keys
     * appear in one object, the one Gson processes last wins. Serializing always writes
     * "main_category".
     */
    @SerializedName(alternate = {"category_name"}, value = "main_category")
    private String mainCategory;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("image")
    private String image;

    /**
     * quantity is text, so "" here means missing, not zero. Code doing arithmetic must parse it
     * and handle "" separately.
     */
    public String getQuantity() {
        if (SampleUtil.isNullOrEmpty(quantity)) {
            return "";
        }
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public ItemModel setImage(String image) {
        this.image = image;
        return this;
    }

    public ItemModel setQuantity(String quantity) {
        this.quantity = quantity;
        return this;
    }

    public String getName() {
        if (SampleUtil.isNullOrEmpty(name)) {
            return "";
        }
        return name;
    }

    public ItemModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getPrice() {
        if (SampleUtil.isNullOrEmpty(price)) {
            return "";
        }
        return price;
    }

    public ItemModel setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getMainCategory() {
        if (SampleUtil.isNullOrEmpty(mainCategory)) {
            return "";
        }
        return mainCategory;
    }

    public ItemModel setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
        return this;
    }
}
