/*
 * Turns a latitude and longitude into an address by sending a Google Geocoding request through the
 * app's shared HTTP request manager and reporting the outcome through a three-way callback.
 * getAddressInfomation fills the coordinates into a URL template, checks connectivity and sends a
 * GET request. Its response listener branches on the "status" field, and for "OK" it passes the
 * results array to parseLocationResponse, which builds an AddressModel from the first result. The
 * callback may be null, since every call on it is guarded. With no network, or with a response
 * lacking "status", no callback method runs at all.
 */
package com.cydeno.washbox.reverse_geo;

import android.content.Context;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.server_requests.OkHttpRequestManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeoCodingHandler {
    private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";
    /**
     * Two %s placeholders take latitude and then longitude; for example lat "12.97" and lng
     * "77.59" give latlng=12.97,77.59 followed by the key.
     */
    private String API_URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&key=" + API_KEY;
    private Context mContext;

    public ReverseGeoCodingHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Coordinates are strings inserted verbatim into the URL, so the caller decides their
     * precision and format.
     */
    public void getAddressInfomation(String lat, String lng, final GeoCodingCallback geoCodingCallback) {
        OkHttpRequestManager okHttpRequest = OkHttpRequestManager.getInstance(mContext);
        // Keep the template intact so repeated calls use the new coordinates
        String requestUrl = String.format(API_URL, lat, lng);

        if (SampleUtil.isNetworkAvailable(mContext)) {
            okHttpRequest.GET_GOOGLE_SEARCH_Request(requestUrl, new ResponseListener() {

                @Override
                public void onSuccessResponse(ServerResponse response) {
                    try {
                        // Only JSONException is caught below, so data that is not a JSONObject
                        // would fail at this cast rather than reach onLocationFailed.
                        JSONObject mJsonObject = (JSONObject) response.getData();

                        // When "status" is absent, the callback is never notified.
                        if (mJsonObject.has("status")) {

                            // "OK" leads to parsing, "ZERO_RESULTS" to onLocationEmptyList, and
                            // any other status value to onLocationFailed.
                            switch (mJsonObject.getString("status")) {
                                case "OK":
                                    JSONArray mJsonArray = mJsonObject.getJSONArray("results");
                                    parseLocationResponse(mJsonArray, geoCodingCallback);
                                    break;
                                case "ZERO_RESULTS":
                                    if (geoCodingCallback != null) {
                                        geoCodingCallback.onLocationEmptyList();
                                    }
                                    break;
                                default:
                                    if (geoCodingCallback != null) {
                                        geoCodingCallback.onLocationFailed();
                                    }
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (geoCodingCallback != null) {
                            geoCodingCallback.onLocationFailed();
                        }
                    }
                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    // The base listener's handling runs before the failure is reported.
                    super.onFailedResponse(response);
                    if (geoCodingCallback != null) {
                        geoCodingCallback.onLocationFailed();
                    }
                }
            });
        } else {
            // Only a snackbar is shown here, so a caller waiting on the callback hears nothing.
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }

    /**
     * Only the first result is read; an empty array makes getJSONObject(0) throw, which ends in
     * onLocationFailed.
     */
    private void parseLocationResponse(JSONArray _mJsonArray, GeoCodingCallback geoCodingCallback) {
        AddressModel addressModel = new AddressModel();
        try {
            JSONObject mJsonObj = _mJsonArray.getJSONObject(0);
            addressModel.setFormattedAddress(mJsonObj.getString("formatted_address"));
            JSONObject geometryObject = mJsonObj.getJSONObject("geometry");
            JSONObject locationObject = geometryObject.getJSONObject("location");
            // The doubles are stored as strings, for example 12.97 becomes "12.97".
            addressModel.setLat(String.valueOf(locationObject.getDouble("lat")));
            addressModel.setLocationLong(String.valueOf(locationObject.getDouble("lng")));
            /*Getting Full Address*/
            JSONArray mAddressArray = mJsonObj.getJSONArray("address_components");
            addressModel.setFormattedAddress(mJsonObj.getString("formatted_address"));
            // Every type of every component is checked, so when two components both carry
            // "locality", the later one's long_name overwrites the earlier one. Parts with no
            // matching type are left unset.
            for (int j = 0; j < mAddressArray.length(); j++) {
                JSONObject mAddressObject = mAddressArray.getJSONObject(j);
                JSONArray mTypesArray = mAddressObject.getJSONArray("types");

                for (int k = 0; k < mTypesArray.length(); k++) {
                    if (mTypesArray.getString(k).equals("route")) {
                        addressModel.setStreet(mAddressObject.getString("long_name"));

                    } else if (mTypesArray.getString(k).equals("locality")) {
                        addressModel.setCity(mAddressObject.getString("long_name"));

                    } else if (mTypesArray.getString(k).equals("sublocality")) {
                        addressModel.setAreaName(mAddressObject.getString("long_name"));

                    } else if (mTypesArray.getString(k).equals("country")) {
                        addressModel.setCountry(mAddressObject.getString("long_name"));

                    }
                }
            }
            // Success is reported only after the whole loop finishes. A component missing
            // "long_name" throws partway through, so the partly filled model is dropped and
            // failure is reported instead.
            if (geoCodingCallback != null) {
                geoCodingCallback.onLocationFound(addressModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (geoCodingCallback != null) {
                geoCodingCallback.onLocationFailed();
            }
        }
    }


    /**
     * Receives one of three outcomes per answered request: a parsed address, no results, or
     * failure.
     */
    public interface GeoCodingCallback {
        void onLocationFound(AddressModel addressModel);

        void onLocationEmptyList();

        void onLocationFailed();
    }



}
