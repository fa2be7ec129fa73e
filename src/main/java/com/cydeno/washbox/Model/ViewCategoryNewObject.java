package com.cydeno.washbox.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One category of view_category.php. Gson fills these by JSON key; an absent key leaves the field
 * null, and the getters then return "".
 */
public class ViewCategoryNewObject {

    @SerializedName("category_id")
    public String category_id;
    @SerializedName("category_name")
    public String category_name;

    @SerializedName("category_icon")
    public String category_icon;

    public String getCategory_id() {
        return category_id == null ? "" : category_id;
    }

    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public String getCategory_icon() {
        return category_icon == null ? "" : category_icon;
    }
}
