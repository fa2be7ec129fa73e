/*
 * Models one driver order as Gson reads it: string fields keyed by server names, a status enum
 * decoded from numeric codes, nested promo, item and address objects, and one flag set only on the
 * device. The String getters hand back "" without storing it, while the item and location getters
 * create an empty object and keep it, so the two kinds differ in what a later serialization
 * writes. Because the order travels as a Serializable, its nested models are part of its
 * serialized form.
 */
package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order on the driver's list, parsed by Gson from get_driver_order.php and handed to the
 * confirm screen as a Serializable extra. The String getters return "" for a missing value, and
 * the location, status and item getters never return null.
 */
public class DriverOrderObject implements Serializable {

    /**
     * The order's progress. The server sends the numeric code ("1" to "8"); the constant name is
     * accepted as well. toString() is the constant name, which the screens compare against.
     */
    public enum OrderStatus {
        /**
         * Gson reads either the digit or the constant name, matched exactly, so "readyForDelivery"
         * must keep its lowercase r. When Gson writes a status it uses the digit, so PickedUp
         * becomes "6", while Java serialization keeps the constant.
         */
        @SerializedName(value = "1", alternate = {"NewOrder"})
        NewOrder,
        @SerializedName(value = "2", alternate = {"InProgress"})
        InProgress,
        @SerializedName(value = "3", alternate = {"OrderArriving"})
        OrderArriving,
        @SerializedName(value = "4", alternate = {"Delivered"})
        Delivered,
        @SerializedName(value = "5", alternate = {"PickupOnTheWay"})
        PickupOnTheWay,
        @SerializedName(value = "6", alternate = {"PickedUp"})
        PickedUp,
        @SerializedName(value = "7", alternate = {"Mismatch"})
        Mismatch,
        @SerializedName(value = "8", alternate = {"readyForDelivery"})
        readyForDelivery
    }

    @SerializedName("order_id")
    private String order_id;
    @SerializedName("order_status")
    private OrderStatus order_status;
    @SerializedName("order_date")
    private String order_date;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("phone_number")
    private String phone_number;
    @SerializedName("pickup_address")
    private String pickup_address;
    @SerializedName("pickup_date")
    private String pickup_date;
    @SerializedName("pickup_time")
    private String pickup_time;
    @SerializedName("delivery_address")
    private String delivery_address;
    @SerializedName("delivery_date")
    private String delivery_date;
    @SerializedName("delivery_time")
    private String delivery_time;
    @SerializedName("delivery_notes")
    private String delivery_notes;
    /**
     * Reading accepts either key; Gson writes the value back under "total_prize".
     */
    @SerializedName(value = "total_prize", alternate = {"total_price"})
    private String total_prize;
    @SerializedName("total_items")
    private String total_items;
    @SerializedName("total_quantity")
    private String total_quantity;
    @SerializedName("payment_amount")
    private String payment_amount;
    /**
     * An int, so a missing "is_total" leaves 0.
     */
    @SerializedName("is_total")
    private int is_total;
    /**
     * For Java serialization of this order to succeed, PromoCodeModel, ItemModel and AddressModel
     * must be Serializable too.
     */
    @SerializedName("promo")
    private PromoCodeModel promoCodeModel;
    @SerializedName("itemdetails")
    private ArrayList<ItemModel> itemdetails;
    @SerializedName("pickUpLocation")
    private AddressModel pickUpLocation;
    @SerializedName("deliveryLocation")
    private AddressModel deliveryLocation;

    /**
     * Set on the device from the status (true while the order is still to be picked up). It is a
     * plain field so it travels with the order to the confirm screen.
     */
    private boolean isPickUp;

    /**
     * Gson creates instances through this constructor, so every field starts at its Java default
     * (null, 0 or false) and keeps it when its key is absent.
     */
    public DriverOrderObject() {

    }

    /**
     * The "" is returned, not stored, so the field stays null and Gson, which skips null fields by
     * default, still leaves the key out when writing.
     */
    public String getOrder_id() {
        return SampleUtil.isNullOrEmpty(order_id) ? "" : order_id;
    }

    /**
     * NewOrder when the server sent no known status.
     */
    public OrderStatus getOrder_status() {
        return order_status == null ? OrderStatus.NewOrder : order_status;
    }

    /**
     * Passing null is allowed; getOrder_status then reports NewOrder.
     */
    public void setOrder_status(OrderStatus order_status) {
        this.order_status = order_status;
    }

    /**
     * Without a SerializedName the field still maps to an "isPickUp" JSON key under Gson's default
     * naming, so a key of that name in the response would set it.
     */
    public boolean isPickUp() {
        return isPickUp;
    }

    public void setPickUp(boolean pickUp) {
        isPickUp = pickUp;
    }

    public String getOrder_date() {
        return SampleUtil.isNullOrEmpty(order_date) ? "" : order_date;
    }

    public String getUser_id() {
        return SampleUtil.isNullOrEmpty(user_id) ? "" : user_id;
    }

    public String getUser_name() {
        return SampleUtil.isNullOrEmpty(user_name) ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone_number() {
        return SampleUtil.isNullOrEmpty(phone_number) ? "" : phone_number;
    }

    public String getPickup_address() {
        return SampleUtil.isNullOrEmpty(pickup_address) ? "" : pickup_address;
    }

    public String getPickup_date() {
        return SampleUtil.isNullOrEmpty(pickup_date) ? "" : pickup_date;
    }

    public String getPickup_time() {
        return SampleUtil.isNullOrEmpty(pickup_time) ? "" : pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getDelivery_address() {
        return SampleUtil.isNullOrEmpty(delivery_address) ? "" : delivery_address;
    }

    public String getDelivery_date() {
        return SampleUtil.isNullOrEmpty(delivery_date) ? "" : delivery_date;
    }

    public String getDelivery_time() {
        return SampleUtil.isNullOrEmpty(delivery_time) ? "" : delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getDelivery_notes() {
        return SampleUtil.isNullOrEmpty(delivery_notes) ? "" : delivery_notes;
    }

    /**
     * This is the server's text as sent; callers parse it themselves, and "" means the value was
     * missing.
     */
    public String getTotal_prize() {
        return SampleUtil.isNullOrEmpty(total_prize) ? "" : total_prize;
    }

    public String getTotal_items() {
        return SampleUtil.isNullOrEmpty(total_items) ? "" : total_items;
    }

    public String getTotal_quantity() {
        return SampleUtil.isNullOrEmpty(total_quantity) ? "" : total_quantity;
    }

    public String getPayment_amount() {
        return SampleUtil.isNullOrEmpty(payment_amount) ? "" : payment_amount;
    }

    public int getIs_total() {
        return is_total;
    }

    /**
     * Null when the order has no promo code.
     */
    public PromoCodeModel getPromoCodeModel() {
        return promoCodeModel;
    }

    /**
     * Creates and keeps an empty list, so items a caller adds stay in this order. From then on the
     * field is non-null, and a Gson write emits an empty itemdetails array instead of leaving the
     * key out.
     */
    public ArrayList<ItemModel> getItemdetails() {
        if (itemdetails == null) {
            itemdetails = new ArrayList<>();
        }
        return itemdetails;
    }

    /**
     * Same lazy creation as getItemdetails: an order without a pickUpLocation gets a blank
     * AddressModel that later calls share.
     */
    public AddressModel getPickUpLocation() {
        if (pickUpLocation == null) {
            pickUpLocation = new AddressModel();
        }
        return pickUpLocation;
    }

    public AddressModel getDeliveryLocation() {
        if (deliveryLocation == null) {
            deliveryLocation = new AddressModel();
        }
        return deliveryLocation;
    }
}
