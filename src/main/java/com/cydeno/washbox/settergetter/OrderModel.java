/*
 * Serializable order record that Gson fills from JSON keys such as order_id, the pickup, delivery
 * and payment keys, itemdetails and a nested promo object. Its fields are private, and is_total is
 * the only one with a setter. Every string getter returns "" in place of any value that
 * SampleUtil.isNullOrEmpty accepts, so callers can display or compare without null checks. The
 * item list and promo getters follow their own rules, noted on each.
 */
package com.cydeno.washbox.settergetter;

import com.cydeno.washbox.Model.ItemModel;
import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.utils.SampleUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes itemModelArrayList and promoModel when they are
 * non-null, so ItemModel and PromoCodeModel must be Serializable for it to succeed.
 */
public class OrderModel implements Serializable
{
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("merchant_id")
    private String merchant_id;
    @SerializedName("pickup_address")
    private String pickup_address;
    @SerializedName("pickup_date")
    private String pickup_date;
    @SerializedName("pickup_time")
    private String pickup_time;
    @SerializedName("delivery_date")
    private String delivery_date;
    @SerializedName("delivery_address")
    private String delivery_address;
    @SerializedName("delivery_time")
    private String delivery_time;
    @SerializedName("delivery_notes")
    private String delivery_notes;
    @SerializedName("special_instructions")
    private String special_instructions;
    /**
     * Totals arrive as strings, so a caller doing arithmetic must parse them, and the "" a getter
     * returns for a missing value makes a numeric parse throw.
     */
    @SerializedName("total_quantity")
    private String total_quantity;
    @SerializedName("total_items")
    private String total_items;
    @SerializedName("total_price")
    private String total_price;
    @SerializedName("payment_id")
    private String payment_id;
    @SerializedName("payment_method")
    private String payment_method;
    @SerializedName("payment_status")
    private String payment_status;
    @SerializedName("payment_amount")
    private String payment_amount;
    @SerializedName("payment_date_time")
    private String payment_date_time;
    @SerializedName("payment_platform")
    private String payment_platform;
    @SerializedName("order_status")
    private String order_status;
    /**
     * The JSON key is order_date although the field is orderDate; the annotation, not the field
     * name, decides which key is read.
     */
    @SerializedName("order_date")
    private String orderDate;
    @SerializedName("itemdetails")
    private ArrayList<ItemModel> itemModelArrayList;
    /**
     * Held as an int, so an absent key gives 0.
     */
    @SerializedName("is_total")
    private int is_total;
    @SerializedName("promo")
    private PromoCodeModel promoModel;

    public int getIs_total() {
        return is_total;
    }

    /**
     * The only mutator; every other field is set only through deserialization.
     */
    public void setIs_total(int is_total) {
        this.is_total = is_total;
    }

    /**
     * Returns "" when SampleUtil.isNullOrEmpty(order_id) is true, otherwise the stored id. The
     * field itself is left untouched, so a null order_id reads as "" here but stays null in the
     * object.
     */
    public String getOrder_id() {
        return SampleUtil.isNullOrEmpty(order_id)?"":order_id;
    }

    public String getMerchant_id() {
        return SampleUtil.isNullOrEmpty(merchant_id)?"":merchant_id;
    }

    public String getPickup_address() {
        return SampleUtil.isNullOrEmpty(pickup_address)?"":pickup_address;
    }

    public String getPickup_date() {
        return SampleUtil.isNullOrEmpty(pickup_date)?"":pickup_date;
    }

    public String getPickup_time() {
        return SampleUtil.isNullOrEmpty(pickup_time)?"":pickup_time;
    }

    public String getDelivery_address() {
        return SampleUtil.isNullOrEmpty(delivery_address)?"":delivery_address;
    }

    public String getDelivery_date() {
        return SampleUtil.isNullOrEmpty(delivery_date)?"":delivery_date;
    }

    public String getDelivery_time() {
        return SampleUtil.isNullOrEmpty(delivery_time)?"":delivery_time;
    }

    public String getDelivery_notes() {
        return SampleUtil.isNullOrEmpty(delivery_notes)?"":delivery_notes;
    }

    public String getSpecial_instructions() {
        return SampleUtil.isNullOrEmpty(special_instructions)?"":special_instructions;
    }

    public String getTotal_price() {
        return SampleUtil.isNullOrEmpty(total_price)?"":total_price;
    }

    public String getTotal_items() {
        return SampleUtil.isNullOrEmpty(total_items)?"":total_items;
    }

    public String getTotal_quantity() {
        return SampleUtil.isNullOrEmpty(total_quantity)?"":total_quantity;
    }

    public String getPayment_method() {
        return SampleUtil.isNullOrEmpty(payment_method)?"":payment_method;
    }

    public String getPayment_status() {
        return SampleUtil.isNullOrEmpty(payment_status)?"":payment_status;
    }

    public String getPayment_amount() {
        return SampleUtil.isNullOrEmpty(payment_amount)?"":payment_amount;
    }

    public String getPayment_date_time() {
        return SampleUtil.isNullOrEmpty(payment_date_time)?"":payment_date_time;
    }

    public String getPayment_id() {
        return SampleUtil.isNullOrEmpty(payment_id)?"":payment_id;
    }

    public String getPayment_platform() {
        return SampleUtil.isNullOrEmpty(payment_platform)?"":payment_platform;
    }

    public String getOrder_status() {
        return SampleUtil.isNullOrEmpty(order_status)?"":order_status;
    }

    public String getOrderDate() {
        return SampleUtil.isNullOrEmpty(orderDate)?"":orderDate;
    }

    /**
     * When itemdetails was absent, each call returns a fresh empty list that is not stored, so
     * items added to it are lost. Once Gson has set the list, the same list comes back each time
     * and changes to it persist.
     */
    public ArrayList<ItemModel> getItemModelArrayList() {
        return itemModelArrayList==null?new ArrayList<ItemModel>():itemModelArrayList;
    }

    /**
     * Unlike the other getters this one has no fallback: it returns null when the JSON had no
     * promo object, so callers must check before use.
     */
    public PromoCodeModel getPromoModel() {
        return promoModel;
    }
}
