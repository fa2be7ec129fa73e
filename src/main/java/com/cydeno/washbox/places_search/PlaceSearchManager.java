/*
 * Turns typed address text into place suggestions through the Google Places Autocomplete web
 * service. getPlaceSearchResults builds a query URL from the text and the app language stored in
 * SessionManager, then sends it through the shared OkHttpRequestManager. The JSON reply is routed
 * by its status to a GoogleSearchResponseListener. On "OK" each prediction becomes a new
 * AddressModel that carries only place_id and description, so it has no coordinates until a
 * separate lookup by id adds them. A transport failure and a prediction parse failure both report
 * the general error string.
 */
package com.cydeno.washbox.places_search;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.server_requests.OkHttpRequestManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSearchManager {
    private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";
    private String PLACE_SEARCH_URL = " https://maps.googleapis.com/maps/api/place/autocomplete/json?";
    private SessionManager sessionManager;
    private Context mContext;
    private OkHttpRequestManager mRequestManager;

    public PlaceSearchManager(Context mContext) {
        this.mContext = mContext;
        this.mRequestManager = OkHttpRequestManager.getInstance(mContext);
        // The language stored in the session is read again on every request, so a language change
        // applies to the next search without rebuilding this manager.
        sessionManager = new SessionManager(mContext);
    }

    /**
     * The listener may be null; every callback that reaches it checks for null first.
     */
    public void getPlaceSearchResults(String address, final GoogleSearchResponseListener googleSearchResponseListener) {
        mRequestManager.GET_GOOGLE_SEARCH_Request(prepareParameters(address), new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                Log.i("TestURL", response.getData().toString());
                checkRequestStatusAndHandleResults(response, googleSearchResponseListener);
                // These logs run after the listener has already been called.
                Log.i("Google 'onSuccessResponse'", response.toString());
                Log.e("Google 'onSuccessResponse'", response.toString());
                Log.w("Google 'onSuccessResponse'", response.toString());
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                Log.i("Google 'onFailedResponse'", response.toString());
                Log.e("Google 'onFailedResponse'", response.toString());
                Log.w("Google 'onFailedResponse'", response.toString());
                if (googleSearchResponseListener != null) {
                    googleSearchResponseListener.onError(mContext.getString(R.string.general_Error));
                }
            }
        });
    }

    private String prepareParameters(String address) {
        // For "ar" the query has language=ar and radius=50000 and no country filter. For any other
        // language, e.g. "en", it adds language=en&radius=50000&components=country:JO. The text is
        // trimmed and then encoded, e.g. " Main St " becomes input=Main%20St.
        return sessionManager.getAppLanguage().equals("ar") ?
                PLACE_SEARCH_URL + "input=" + Uri.encode(address.trim()) + "&key=" + API_KEY + "&language=ar&radius=50000" :
                PLACE_SEARCH_URL + "input=" + Uri.encode(address.trim()) + "&key=" + API_KEY + "&language=en&radius=50000&components=country:JO";
    }

    /*
    * Maps the response status: "OK" parses the predictions, "ZERO_RESULTS" reports an empty list,
    * and "OVER_QUERY_LIMIT", "REQUEST_DENIED" or "INVALID_REQUEST" pass the response's error_message on.
    * */

    private void checkRequestStatusAndHandleResults(ServerResponse response, GoogleSearchResponseListener googleSearchResponseListener) {
        JSONObject object = (JSONObject) response.getData();
        try {
            String status = object.getString("status");
            // A status outside the five listed stays -1. No branch below matches -1, so no
            // callback fires, unlike the details manager, which reports -1 as an error.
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

            switch (requestStatus) {
                case 0:
                    parseAndReturnData(object, googleSearchResponseListener);
                    break;
                case 1:
                    if (googleSearchResponseListener != null) {
                        googleSearchResponseListener.onEmptyList();
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    // getString throws when the reply has no "error_message". The catch below only
                    // prints that, so the listener is not called in that case.
                    if (googleSearchResponseListener != null)
                        googleSearchResponseListener.onError(object.getString("error_message"));
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAndReturnData(JSONObject object, GoogleSearchResponseListener googleSearchResponseListener) {
        ArrayList<AddressModel> addressModels = new ArrayList<>();
        try {
            JSONArray placesArray = object.getJSONArray("predictions");
            // Builds one model per prediction, in the reply's order. An empty "predictions" array
            // still reaches onSuccess, with an empty list.
            for (int i = 0; i < placesArray.length(); i++) {
                JSONObject object_j = (JSONObject) placesArray.get(i);
                AddressModel addressModel = new AddressModel();
                addressModel.setLocationId(object_j.getString("place_id"));
                addressModel.setFormattedAddress(object_j.getString("description"));
                addressModels.add(addressModel);
            }
            if (googleSearchResponseListener != null) {
                googleSearchResponseListener.onSuccess(addressModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (googleSearchResponseListener != null)
                googleSearchResponseListener.onError(mContext.getString(R.string.general_Error));
        }
    }

    private String getPlacesTypes() {
        return "shopping_mall|store|airport|university|grocery_or_supermarket|atm|bakery|bank";
    }


    /**
     * For a reply with a readable status, at most one of these three callbacks fires.
     */
    public interface GoogleSearchResponseListener {

        void onSuccess(ArrayList<AddressModel> addressModels);

        void onEmptyList();

        void onError(String message);
    }
}
