/*
 * Fetches the coordinates of one place, given its place id, from the Google Places Details web
 * service and writes them into an AddressModel. The caller sets the model with the chainable
 * setAddressModel and then calls getPlaceFromIdResults. The request goes through the shared
 * OkHttpRequestManager, and the JSON reply is routed by its status field to a
 * GoogleGetLatLogListener callback. On "OK" the lat and lng from result.geometry.location are
 * stored on that same model instance, and the instance is passed to onSuccess. The model is
 * therefore shared state and must be set before a successful reply arrives.
 */
package com.cydeno.washbox.places_search;

import android.content.Context;
import android.util.Log;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.server_requests.OkHttpRequestManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceGetLatLogFromIdManager {
    private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";
    private String PLACE_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/details/json?";
    private Context mContext;
    private OkHttpRequestManager mRequestManager;
    private AddressModel addressModel;

    public PlaceGetLatLogFromIdManager(Context mContext) {
        this.mContext = mContext;
        // Uses the shared request manager instance rather than creating a new one.
        this.mRequestManager = OkHttpRequestManager.getInstance(mContext);
    }

    /**
     * Returns this so the calls can be chained, e.g. new
     * PlaceGetLatLogFromIdManager(ctx).setAddressModel(model).getPlaceFromIdResults(id, listener).
     */
    public PlaceGetLatLogFromIdManager setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
        return this;
    }

    /**
     * The place id is sent as the placeid parameter. The listener may be null; every callback
     * checks for it.
     */
    public void getPlaceFromIdResults(String placeId, final GoogleGetLatLogListener googleGetLatLogListener) {
        mRequestManager.GET_GOOGLE_SEARCH_Request(prepareParameters(placeId), new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                // Logs the raw reply before any status handling, so it is logged even when parsing
                // later fails.
                Log.i("TestURL", response.getData().toString());
                checkRequestStatusAndHandleResults(response, googleGetLatLogListener);
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                // Runs the base class handling first, then reports the general error string in
                // place of any server text.
                super.onFailedResponse(response);
                if (googleGetLatLogListener != null) {
                    googleGetLatLogListener.onError(mContext.getString(R.string.general_Error));
                }
            }
        });
    }

    private String prepareParameters(String placeId) {
        // The id is only trimmed, e.g. " ChIJ1 " gives "...details/json?placeid=ChIJ1&key="
        // followed by the key.
        return PLACE_SEARCH_URL + "placeid=" + placeId.trim()+ "&key=" + API_KEY;
    }

    /*
    * Maps the response status: "OK" parses the result, "ZERO_RESULTS" reports an empty list,
    * and any other status, such as "REQUEST_DENIED" or "NOT_FOUND", passes the response's error_message
    * on (a general error when it has none).
    * */

    private void checkRequestStatusAndHandleResults(ServerResponse response, GoogleGetLatLogListener googleGetLatLogListener) {
        // A reply with no "status" throws JSONException at getString. That exception is only
        // printed, so no listener callback fires for that reply.
        JSONObject object = (JSONObject) response.getData();
        try {
            String status = object.getString("status");
            // Any status not listed stays -1 and is reported as an error below.
            int requestStatus = -1;
            switch (status) {
                case "OK":
                    requestStatus = 0;
                    break;
                case "ZERO_RESULTS":
                    requestStatus = 1;
                    break;
                case "OVER_QUERY_LIMIT":
                    requestStatus = 2;
                    break;
                case "REQUEST_DENIED":
                    requestStatus = 3;
                    break;
                case "INVALID_REQUEST":
                    requestStatus = 4;
                    break;
            }

            // Only "OK" and "ZERO_RESULTS" have their own branches, and every other value,
            // including -1, takes the error branch.
            switch (requestStatus) {
                case 0:
                    parseAndReturnData(object, googleGetLatLogListener);
                    break;
                case 1:
                    if (googleGetLatLogListener != null) {
                        googleGetLatLogListener.onEmptyList();
                    }
                    break;
                case 2:
                case 3:
                case 4:
                default:
                    if (googleGetLatLogListener != null) {
                        googleGetLatLogListener.onError(object.optString("error_message", mContext.getString(R.string.general_Error)));
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAndReturnData(JSONObject object, GoogleGetLatLogListener googleGetLatLogListener) {
        try {
            JSONObject resultObject= object.getJSONObject("result");
            JSONObject geometryObject = resultObject.getJSONObject("geometry");
            JSONObject locationObject = geometryObject.getJSONObject("location");
            String lat = locationObject.getString("lat");
            String log = locationObject.getString("lng");
            // Both coordinates are kept as strings, e.g. a location of {"lat": 31.95, "lng":
            // 35.91} stores "31.95" as lat and "35.91" as the longitude.
            addressModel.setLat(lat);
            addressModel.setLocationLong(log);
            if (googleGetLatLogListener != null){
                googleGetLatLogListener.onSuccess(addressModel);
            }
        } catch (JSONException e) {
            // A missing result, geometry, location, lat or lng key ends here with the general
            // error, and the model is left unchanged when lat or lng are absent.
            e.printStackTrace();
            if (googleGetLatLogListener != null) {
                googleGetLatLogListener.onError(mContext.getString(R.string.general_Error));
            }
        }
    }


    /**
     * Each reply that gets past the status read ends in at most one of these three callbacks.
     */
    public interface GoogleGetLatLogListener {

        void onSuccess(AddressModel addressModel);

        void onEmptyList();

        void onError(String message);
    }
}
