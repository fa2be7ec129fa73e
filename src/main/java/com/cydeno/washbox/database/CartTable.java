package com.cydeno.washbox.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cart row, stored by Realm. Rows are matched by product_id and main_category, and Realm
 * queries use these field names. Gson sends the row as one entry of an order's itemdetails, so
 * the field names are also the JSON keys the server reads.
 */
public class CartTable extends RealmObject {

    @PrimaryKey
    private int id;

    private String product_id;

    private String name;

    private String numberOfUnit;

    private String price;

    /**
     * Number of pieces in the cart, as a whole number in text.
     */
    private String quantity;

    private String main_category;

    private String mainCategoryName;

    private String image;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public CartTable() {

    }

    /**
     * The id stays 0 until the row is stored; DBManager gives new rows the next free id.
     */
    public CartTable(String product_id, String name, String numberOfUnit, String price, String quantity,
                     String main_category, String mainCategoryName, String image) {
        this.product_id = product_id;
        this.name = name;
        this.numberOfUnit = numberOfUnit;
        this.price = price;
        this.quantity = quantity;
        this.main_category = main_category;
        this.mainCategoryName = mainCategoryName;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * The stored field is main_category; Realm queries use that name.
     */
    public String getMain_category_id() {
        return main_category;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public String getImage() {
        return image;
    }
}
