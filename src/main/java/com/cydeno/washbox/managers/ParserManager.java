/*
 * Converts server responses into model objects and turns push-message data into an FcmObject. Each
 * JSON method turns its org.json argument back into text and hands it to a fresh Gson instance, so
 * the model classes must match the JSON field names that Gson maps by reflection. The array
 * variants build ArrayLists from a JSONArray, and the single-object variants build one model from
 * a JSONObject. ParseGCMObject reads a plain string map key by key instead of using Gson.
 */
package com.cydeno.washbox.managers;

import android.content.Context;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.Model.ContactUsModel;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.PaymentMethodModel;
import com.cydeno.washbox.Model.ProductNewObject;
import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.Model.UserLoginModel;
import com.cydeno.washbox.Model.ViewCategoryNewObject;
import com.cydeno.washbox.fcm.FcmObject;
import com.cydeno.washbox.settergetter.OrderModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserManager {

    /**
     * Static, so every ParserManager shares one context, and each new instance replaces the
     * context stored before it.
     */
    private static Context mContext;

    public ParserManager(Context mContext) {
        ParserManager.mContext = mContext;
    }


    /**
     * String.valueOf turns a null argument into the text "null", which Gson reads as a null result
     * rather than an error. Otherwise the object's JSON text is mapped onto the model field by
     * field.
     */
    public UserLoginModel parseUserLoginObject(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonObject), new TypeToken<UserLoginModel>() {
        }.getType());
    }

    public AddressModel parseAddressModel(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonObject), new TypeToken<AddressModel>() {
        }.getType());
    }


    public ContactUsModel parseContactUsModel(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonObject), new TypeToken<ContactUsModel>() {
        }.getType());
    }

    /**
     * The anonymous TypeToken subclass keeps the full ArrayList<AvailableLocationModel> type at
     * runtime, which type erasure would otherwise lose. Without it Gson could not know the element
     * class. Each array method below uses the same pattern.
     */
    public ArrayList<AvailableLocationModel> parseAvaliableLocationModel(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<AvailableLocationModel>>() {
        }.getType());
    }

    public ArrayList<TimeSlotObject> parseTimeSlotObject(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<TimeSlotObject>>() {
        }.getType());
    }

    public ArrayList<AddressModel> parseAddressModelArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<AddressModel>>() {
        }.getType());
    }

    public ArrayList<PromoCodeModel> parsePromoCodeModelArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<PromoCodeModel>>() {
        }.getType());
    }

    public ArrayList<ProductNewObject> parseProductNewObjectArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<ProductNewObject>>() {
        }.getType());
    }

    public ArrayList<ViewCategoryNewObject> parseViewCategoryObjectArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<ViewCategoryNewObject>>() {
        }.getType());
    }

    public ArrayList<PaymentMethodModel> parsePaymentMethodModelArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<PaymentMethodModel>>() {
        }.getType());
    }

    public ArrayList<OrderModel> parseOrderModelArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<OrderModel>>() {
        }.getType());
    }

    public ArrayList<DriverOrderObject> parseDriverOrderObjectArray(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(jsonArray), new TypeToken<ArrayList<DriverOrderObject>>() {
        }.getType());
    }

    /**
     * Builds the push payload key by key. Any key that is absent leaves the matching field as a
     * new FcmObject holds it.
     */
    public FcmObject ParseGCMObject(Map<String, String> data) {
        FcmObject fcmObject = new FcmObject();
        // Only the exact string "1" selects NormalUser; any other value, such as "2", selects
        // Driver. A map without "type" sets no user type at all.
        if (data.containsKey("type")) {
            if (data.get("type").equals("1")) {
                fcmObject.setUserType(FcmObject.UserType.NormalUser);
            } else {
                fcmObject.setUserType(FcmObject.UserType.Driver);
            }
        }
        if (data.containsKey("order_id")) {
            fcmObject.setOrder_id(data.get("order_id"));
        }
        if (data.containsKey("title")) {
            fcmObject.setTitle(data.get("title"));
        }

        if (data.containsKey("message")) {
            fcmObject.setMessage(data.get("message"));
        }
        if (data.containsKey("date")) {
            fcmObject.setDate(data.get("date"));
        }
        return fcmObject;
    }

}
