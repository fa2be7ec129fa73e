/*
 * Holds a product record: ids, category name, base name, price, image, a specification and a unit
 * count, all as strings. Only price_list_name carries @SerializedName, and it names the same key
 * as the field. Gson therefore maps every field by its exact name, such as product_id. Some
 * getters replace null with a default and write it back into the field. Setters mix void and
 * chaining styles.
 */
package com.cydeno.washbox.Model;

import com.google.gson.annotations.SerializedName;

public class ProductNewObject {
    private String product_id;
    private String category_id;
    private String category_name;
    private String base_name;
    private String price;
    private String image;
    public String specification;
    @SerializedName("price_list_name")
    public String price_list_name;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * The first read of a null category_id writes "" back into the field. Later reads, and the
     * field itself, then stay non-null.
     */
    public String getCategory_id() {
        if (category_id == null){
            category_id = "";
        }
        return category_id;
    }

    public String getSpecification() {
        return specification;
    }

    public ProductNewObject setSpecification(String specification) {
        this.specification = specification;
        return this;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        if (category_name == null){
            category_name = "";
        }
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBase_name() {
        if (category_id == null){
            category_id = "";
        }
        return base_name;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public String getPrice() {
        if (category_id == null){
            category_id = "";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {

        if (category_id == null){
            category_id = "";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * This is a public field, so code reading it directly can still see null or "" and bypass the
     * normalising done by the getter.
     */
    public String numberOfUnitInItem;

    /**
     * Collapses null, "" and "0" to "0" and stores that back. For example, a null field becomes
     * "0" after the first call, while "2" is returned unchanged.
     */
    public String getNumberOfUnitInItem() {
        if (numberOfUnitInItem == null || numberOfUnitInItem.isEmpty() || "0".equals(numberOfUnitInItem)){
            numberOfUnitInItem = "0";
        }
        return numberOfUnitInItem;
    }

    public ProductNewObject setNumberOfUnitInItem(String numberOfUnitInItem) {
        this.numberOfUnitInItem = numberOfUnitInItem;
        return  this;
    }
}
