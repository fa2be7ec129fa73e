/*
 * Lets the user pick an address on a Google map and save it to the server, either from the current
 * location (add mode) or from an address passed in (edit mode). Intent extras set addressModel,
 * the covered areas and isAdd. The map loads asynchronously, and onMapReady then centres on the
 * passed address or starts location updates. Each time the camera settles, the map centre is
 * reverse-geocoded into addressModel, and checkArea compares its sub-locality with the covered
 * areas to turn the Done button into either a save step or an invite step. Saving runs two dialogs
 * in turn (building details, then a name), then an add or edit request, then setResult and finish.
 */
package com.cydeno.washbox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.places_search.AutoCompleteAddressAdapter;
import com.cydeno.washbox.places_search.PlaceGetLatLogFromIdManager;
import com.cydeno.washbox.places_search.PlaceSearchManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Of the map callbacks, onMapReady registers only long click, click, camera idle and camera move
 * canceled. LocationListener receives LocationManager fixes from startLocationUpdates, and
 * OnItemClickListener receives taps on suggestion rows.
 */
public class MapActivity extends BaseFragmentActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener, OnItemClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraChangeListener, LocationListener {
    private SupportMapFragment mapFragment;
    /**
     * True only when the "from" extra equals "add", ignoring case. It stays false when that extra
     * is absent, which is edit mode. It chooses between the add and edit request and gates the
     * first-fix camera move.
     */
    private boolean isAdd;
    private Button doneButton;
    /**
     * Holds whichever dialog was shown last. Each show*PopDialog overwrites it, so the back and
     * confirm handlers dismiss the dialog that is current when they run.
     */
    private AlertDialog alertDialog;
    //for location searching
    private AutoCompleteTextView searchAutoComplete;
    private RecyclerView autoCompleteRecycler;
    private CardView cardRecycler;
    private TextView cancelSearch;
    private PlaceSearchManager placeSearchManager;
    private AutoCompleteAddressAdapter autoCompleteAddressAdapter;
    /**
     * The covered areas from the intent. checkIfLocationAvailable matches their names against the
     * address's sub-locality.
     */
    private ArrayList<AvailableLocationModel> availableLocationModelArrayList;
    /**
     * The address being built. When it arrives non-null from the intent, onMapReady centres on it
     * rather than on the device location. Reverse geocoding fills it, checkArea replaces it, and
     * server replies overwrite it.
     */
    private AddressModel addressModel;
    private PlaceGetLatLogFromIdManager placeGetLatLogFromIdManager;

    /**
     * Set on the first add-mode fix, to the formatted address or to an empty string.
     */
    private String markerTitle;
    /**
     * Null until onMapReady runs. handleActionAfterPermission returns early while it is null.
     */
    private GoogleMap myMap;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private boolean isExit;
    private Location mLastLocation;
    /**
     * Stays 0 in edit mode, so location fixes never move the camera there. In add mode it counts
     * the fixes; only the first one moves the camera.
     */
    private int count = 0;


    /**
     * getExtraIntent runs before init starts the async map load, so addressModel and isAdd are
     * already set when onMapReady reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Log.d("add map loc", "add init");
        getExtraIntent();
        initToolbar();
        init();
    }

    /**
     * The back icon finishes without setResult, so the caller gets the default cancelled result
     * and no "msg" extra.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.map_toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title_TextView)).setText(R.string.map);
        toolbar.findViewById(R.id.toolbar_back_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Any value of "from" other than "add" leaves edit mode. A missing "availableLocations" extra
     * leaves the list null, which makes every area count as not covered.
     */
    private void getExtraIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("availableLocations")) {
            availableLocationModelArrayList = (ArrayList<AvailableLocationModel>) intent.getExtras().get("availableLocations");

        }
        if (intent.hasExtra("addressObj")) {
            addressModel = (AddressModel) intent.getExtras().get("addressObj");

        }
        if (intent.hasExtra("from")) {
            if (intent.getExtras().getString("from").equalsIgnoreCase("add")) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        }
    }


    /**
     * Both intervals are in milliseconds (15 × 1000 = 15000 and 5 × 1000 = 5000) and are cast to
     * long when used.
     */
    private float UPDATE_INTERVAL = 15 * 1000;
    private float FASTEST_INTERVAL = 5 * 1000;

    /**
     * Wires the views, starts the map load and builds the location client. The client is connected
     * later, in onStart.
     */
    private void init() {
        doneButton = findViewById(R.id.mapActivity_done_Button);
        doneButton.setOnClickListener(this);
        searchAutoComplete = findViewById(R.id.mapActivity_search_autoCompleteTextView);
        searchAutoComplete.setCursorVisible(false);
        setTextChange();

        placeSearchManager = new PlaceSearchManager(mContext);
        placeGetLatLogFromIdManager = new PlaceGetLatLogFromIdManager(mContext);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Returns at once. onMapReady is called with the map once it is ready, and only then do
        // the camera and location steps that use myMap become possible.
        mapFragment.getMapAsync(this);


        cancelSearch = findViewById(R.id.mapActivity_search_cancel_TextView);
        cancelSearch.setOnClickListener(this);

        autoCompleteAddressAdapter = new AutoCompleteAddressAdapter(mContext, this);
        autoCompleteRecycler = findViewById(R.id.mapActivity_RecyclerView);
        autoCompleteRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        autoCompleteRecycler.setAdapter(autoCompleteAddressAdapter);

        cardRecycler = findViewById(R.id.mapActivity_CardView);
        // The adapter starts with no rows, so the suggestion list and its card stay hidden until
        // the first search returns results.
        if (autoCompleteAddressAdapter.getAddressModels().size() == 0) {
            autoCompleteRecycler.setVisibility(View.GONE);
            cardRecycler.setVisibility(View.GONE);
        }

        // connectClient at the end of init builds another client and stores it in this field.
        // onStart connects whichever client the field holds at that time.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        String provider = getProviderName();
        LocationManager locationManager = (LocationManager) getSystemService(mContext.LOCATION_SERVICE);

        connectClient();
    }

    private void setTextChange() {
        searchAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searches only when the length is a non-zero multiple of 3. For example "abc" (3)
                // and "abcdef" (6) search, while "ab" and "abcd" do not. Deleting back down to 3
                // characters searches again.
                if ((charSequence.toString().length() % 3 == 0) && (charSequence.toString().length() != 0)) {
                    getPlacesFromGoogle(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the box enters search mode: it shows the list, its card and the cancel text, and
        // hides Done so no address can be confirmed mid-search.
        searchAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoCompleteRecycler.setVisibility(View.VISIBLE);
                cardRecycler.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.VISIBLE);
                mapFragment.getView().setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
                searchAutoComplete.setCursorVisible(true);
            }
        });
    }

    /**
     * A successful reply replaces all rows in the adapter and shows the list. Empty and error
     * replies change nothing, so any earlier suggestions stay on screen.
     */
    private void getPlacesFromGoogle(String addressWord) {
        placeSearchManager.getPlaceSearchResults(addressWord, new PlaceSearchManager.GoogleSearchResponseListener() {
            @Override
            public void onSuccess(ArrayList<AddressModel> addressModelArrayList) {
                autoCompleteAddressAdapter.updateList(addressModelArrayList);
                autoCompleteRecycler.setVisibility(View.VISIBLE);
                cardRecycler.setVisibility(View.VISIBLE);

            }

            @Override
            public void onEmptyList() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Hides the keyboard only when some view has focus, because its window token is needed for the
     * request.
     */
    private void hidKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns a picked suggestion's place id into coordinates. It closes the search UI, clears the
     * map, recentres, reverse-geocodes up to 5 results into the returned model and passes that
     * model to checkArea.
     */
    private void getPlaceLatLogFromGoogle(String placeID) {
        placeGetLatLogFromIdManager.getPlaceFromIdResults(placeID, new PlaceGetLatLogFromIdManager.GoogleGetLatLogListener() {
            @Override
            public void onSuccess(AddressModel addressModel) {
                autoCompleteRecycler.setVisibility(View.GONE);
                cardRecycler.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.GONE);
                mapFragment.getView().setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
                searchAutoComplete.setText("");
                myMap.clear();
                // The coordinate strings are parsed before the try block, so its catch covers only
                // the geocoding and checkArea.
                double longitude = Double.parseDouble(addressModel.getLocationLong());
                double latitude = Double.parseDouble(addressModel.getLat());
                LatLng currentPosition = new LatLng(latitude, longitude);
                // The camera moves only when the lookup returned a formatted address. Otherwise
                // the model is still geocoded and checked at the old camera position.
                if (!SampleUtil.isNullOrEmpty(addressModel.getFormattedAddress())) {
                    myMap.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
                    animateCamera(currentPosition, 14);

                    LatLng returnMarker = new LatLng(latitude, latitude);
                    myMap.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));

                }
                try {


                    Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                    List<Address> addresses = gcd.getFromLocation(latitude, longitude, 5);
                    Log.d("getAddressLine()", "" + addresses);

                    if (addresses != null && addresses.size() > 0) {

                        // Each result overwrites the same fields, so the last non-empty value
                        // wins. For example, if result one has locality X and result two has
                        // locality Y, the city ends as Y.
                        for (Address add : addresses) {

                            if (add.getLocality() != null && add.getLocality().length() > 0) {
                                Log.d("getLocality()", "" + add.getLocality());
                                addressModel.setCity(add.getLocality());
                            }
                            if (add.getSubLocality() != null && add.getSubLocality().length() > 0) {
                                Log.d("getSubLocality()", "" + add.getSubLocality());
                                addressModel.setAreaName(add.getSubLocality());
                            }


                            if (add.getAddressLine(0) != null && add.getAddressLine(0).length() > 0) {
                                Log.d("getAddressLine()", "" + add.getAddressLine(0));
                                addressModel.setFormattedAddress(add.getAddressLine(0));
                            }

                            if (add.getCountryName() != null && add.getCountryName().length() > 0) {
                                Log.d("getCountryName()", "" + add.getCountryName());
                                addressModel.setCountry(add.getCountryName());
                            }

                        }
                    }

                    // This model is a new object, so checkArea copies the id and name from the
                    // current addressModel onto it before replacing the field. This keeps an
                    // edited address's identity.
                    checkArea(addressModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }}

            @Override
            public void onEmptyList() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * The main path that keeps addressModel in step with the map. It stores the given coordinate
     * strings, reverse-geocodes up to 10 results, fills city, area, street and country, then
     * refreshes the Done button through checkArea.
     */
    private void getReverseGeoHandler(String lat, String lng) {
        double longitude = Double.parseDouble(lng);
        double latitude = Double.parseDouble(lat);

        Log.d("getCountryName()", "" + lat);


        try {
            // In add mode no model is passed in, so the first camera settle creates one here.
            if (addressModel == null) {
                addressModel = new AddressModel();
            }
            addressModel.setLat(lat);
            addressModel.setLocationLong(lng);

            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
            // Geocoder.getFromLocation blocks until results return or it throws. Its exceptions
            // fall into the catch below, which skips checkArea.
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 10);
            Log.d("getLocality()", "" + addresses);
            if (addresses != null && addresses.size() > 0) {
                Log.d("getLocality()", "" + addresses);

                // As in the place lookup, later results overwrite earlier ones field by field, so
                // the last result with a value decides the city, area, street and country.
                for (Address add : addresses) {
                    if (add.getLocality() != null && add.getLocality().length() > 0) {
                        Log.d("getLocality()", "" + add.getLocality());
                        addressModel.setCity(add.getLocality());
                    }
                    if (add.getSubLocality() != null && add.getSubLocality().length() > 0) {
                        Log.d("getSubLocality()", "" + add.getSubLocality());
                        addressModel.setAreaName(add.getSubLocality());
                    }
                    // take the first address line that is more than just the country or city
                    for (int i = 0; i <= add.getMaxAddressLineIndex(); i++) {

                        // The comparison is exact. For example, a single line "Amman, Jordan" is
                        // skipped and sets nothing, while "Street 5, Amman, Jordan" becomes both
                        // the formatted address and the street.
                        if (add.getAddressLine(i).equals("Jordan") || add.getAddressLine(i).equals("Amman Governorate, Jordan") || add.getAddressLine(i).equals("Amman, Jordan")) {

                        } else {
                            Log.d("addreess", "" + add.getAddressLine(i));
                            addressModel.setFormattedAddress(add.getAddressLine(i));
                            String addreess = add.getAddressLine(i) + "";
                            Log.d("addreess", "" + add.getAddressLine(i));
                            addressModel.setStreet(add.getAddressLine(i));
                            Log.d("addreess", "@" + addreess + "@");

                            break;
                        }
                    }
                    if (add.getCountryName() != null && add.getCountryName().length() > 0) {
                        Log.d("getCountryName()", "" + add.getCountryName());
                        addressModel.setCountry(add.getCountryName());
                    }

                }
            }
            checkArea(addressModel);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("getCountryName()", "" + ex);
        }
    }

    /**
     * The button text is the only record of whether the area is covered. onClick compares it with
     * R.string.done to choose between the save dialogs and an invite request. When both arguments
     * are the same object, as from getReverseGeoHandler, copying the id and name changes nothing.
     */
    private void checkArea(AddressModel addressModel) {
        if (this.addressModel != null) {
            addressModel.setId(this.addressModel.getId());
            addressModel.setName(this.addressModel.getName());
        }
        this.addressModel = addressModel;
        if (checkIfLocationAvailable(addressModel)) {
            doneButton.setText(getString(R.string.done));
            doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape));
        } else {
            doneButton.setText(R.string.invite_us);
            doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red));
        }

    }

    /**
     * Returns false for a missing or empty area list or an empty area name. Otherwise it needs a
     * whole-name match ignoring case. For example, "downtown" matches "Downtown", but "Downtown
     * East" does not match "Downtown".
     */
    private boolean checkIfLocationAvailable(AddressModel addressModel) {
        if (availableLocationModelArrayList == null || availableLocationModelArrayList.size() == 0) {
            return false;
        }
        if (SampleUtil.isNullOrEmpty(addressModel.getAreaName())) {
            return false;
        }

        for (int i = 0; i < availableLocationModelArrayList.size(); i++) {
            if (addressModel.getAreaName().equalsIgnoreCase(availableLocationModelArrayList.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Configures the map UI, then branches. When an address was passed in, it centres on that
     * address and geocodes it. Otherwise it goes into the permission and location path.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        myMap = googleMap;
        myMap.setOnMapLongClickListener(this);
        myMap.setOnMapClickListener(this);


        myMap.setOnCameraIdleListener(this);
        myMap.setOnCameraMoveCanceledListener(this);


        myMap.getUiSettings().setMyLocationButtonEnabled(true);
        myMap.getUiSettings().setZoomControlsEnabled(true);
        myMap.getUiSettings().setCompassEnabled(true);
        myMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        myMap.setBuildingsEnabled(true);
        myMap.setIndoorEnabled(true);
        Log.d("add map loc", "add0");

        double latitude;
        double longitude;
        if (addressModel != null) {
            if(!SampleUtil.isNullOrEmpty(addressModel.getLat())){
                latitude = Double.parseDouble(addressModel.getLat());
            }else {
                // An empty coordinate becomes 0. For example, a model with a latitude but no
                // longitude is placed at longitude 0.
                latitude=0;

            }
           if(! SampleUtil.isNullOrEmpty(addressModel.getLocationLong())){
               longitude =Double.parseDouble(addressModel.getLocationLong());
            }else {
               longitude=0;

            }
            LatLng currentPosition = new LatLng(latitude, longitude);
            if (!SampleUtil.isNullOrEmpty(addressModel.getFormattedAddress())) {
                myMap.clear();
                animateCamera(currentPosition, 14);
                myMap.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));

                LatLng markerPosition = new LatLng(latitude, longitude);
                new MarkerOptions().position(markerPosition).title("My location");
                // Reverse-geocoding the passed point runs checkArea, so the Done button reflects
                // coverage before the user moves the map.
                getReverseGeoHandler(String.valueOf(markerPosition.latitude), String.valueOf(markerPosition.longitude));
            }
        } else {


            Log.d("add map loc", "add1");
            // When a permission check is still needed, nothing more happens here.
            // handlePermissionGranted takes up the same path when it is called with success.
            if (mPermissionsHandler.isPermissionCheckNeeded(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                Log.d("add map loc", "add3");


            } else {
                handleActionAfterPermission();

            }

        }

    }

    @Override
    public void onClick(View view) {
        // Done needs a model and a network connection. With the done text it opens the
        // building-details dialog in either mode. With the invite text it sends the area name as
        // an invite.
        if (view.getId() == R.id.mapActivity_done_Button) {

            Log.d("addressModel", "" + addressModel);
            if (addressModel != null) {
                if (SampleUtil.isNetworkAvailable(mContext)) {
                    if (doneButton.getText().toString().equalsIgnoreCase(getString(R.string.done))) {
                        if (isAdd) {
                            showMoreInfoPopDialog(addressModel);
                        } else {
                            showMoreInfoPopDialog(addressModel);
                        }
                    } else {
                        inviteLocation(addressModel.getAreaName());
                    }
                } else {
                    SampleUtil.showNoInternetSnackBar(mContext);
                }

            } else {
                if (isAdd) {
                    if (addressModel != null) {
                        showMoreInfoPopDialog(addressModel);
                    }
                }
            }
        } else if (view.getId() == R.id.mapActivity_search_cancel_TextView) {
            // Cancel reverses what tapping the search box did: it hides the list, restores Done,
            // clears the text and hides the keyboard.
            autoCompleteRecycler.setVisibility(View.GONE);
            cardRecycler.setVisibility(View.GONE);
            cancelSearch.setVisibility(View.GONE);
            mapFragment.getView().setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            searchAutoComplete.setText("");
            searchAutoComplete.setCursorVisible(false);
            hidKeyBoard();

        }
    }

    /**
     * Shows a progress dialog until the server replies. Success and failure both end the screen
     * with RESULT_OK, and only a success that carries an error message adds a "msg" extra.
     */
    private void addAddressRequest(AddressModel addressModel) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.addAddressRequest(addressModel, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponse) {
                vRemoveProgressDialog();
                // The reply data is used as an ArrayList of addresses, and its last element
                // becomes the current address. An empty list keeps the current model.
                int size = ((ArrayList<AddressModel>) serverResponse.getData()).size();
                if (size != 0) {
                    MapActivity.this.addressModel = ((ArrayList<AddressModel>) serverResponse.getData()).get(size - 1);
                }
                if (!SampleUtil.isNullOrEmpty(serverResponse.getErrorMsg())) {
                    returnIntent(serverResponse.getErrorMsg());
                } else {
                    returnIntent("");
                }

            }

            @Override
            public void onFailedResponse(ServerResponse serverResponse) {
                super.onFailedResponse(serverResponse);
                vRemoveProgressDialog();
                returnIntent("");
            }
        });
    }

    private void editAddressRequest(AddressModel addressModel) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.editAddressRequest(addressModel, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponse) {
                // For edits the reply data is used as a single AddressModel rather than a list.
                MapActivity.this.addressModel = (AddressModel) serverResponse.getData();
                vRemoveProgressDialog();
                if (!SampleUtil.isNullOrEmpty(serverResponse.getErrorMsg())) {
                    returnIntent(serverResponse.getErrorMsg());
                } else {
                    returnIntent("");
                }
            }

            @Override
            public void onFailedResponse(ServerResponse serverResponse) {
                super.onFailedResponse(serverResponse);
                vRemoveProgressDialog();

                returnIntent("");

            }
        });

    }

    /**
     * On success it shows the server's message, and that dialog's OK button finishes with
     * RESULT_OK. On failure it only removes the progress dialog, so the user stays on the map.
     */
    private void inviteLocation(String invitedLocation) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.getInviteLocation(invitedLocation, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponse) {
                vRemoveProgressDialog();

                showInvitePopDialog((String) serverResponse.getData());
            }

            @Override
            public void onFailedResponse(ServerResponse serverResponse) {
                super.onFailedResponse(serverResponse);
                vRemoveProgressDialog();
            }
        });
    }

    /**
     * Returns the launching intent as the result, so the caller gets back its own extras plus
     * "msg" when msg is non-empty.
     */
    private void returnIntent(String msg) {
        Intent intent = getIntent();
        if(!SampleUtil.isNullOrEmpty(msg)) {
            intent.putExtra("msg", msg);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();


    }

    /**
     * Unlike connectClient, this builds a client and connects it straight away.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }




    /**
     * Passes the chosen row's model to the lookup manager before requesting its coordinates. A row
     * with an empty location id only closes the keyboard and cursor.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        hidKeyBoard();
        searchAutoComplete.setCursorVisible(false);
        placeGetLatLogFromIdManager.setAddressModel(autoCompleteAddressAdapter.getAddressModels().get(position));
        if (!SampleUtil.isNullOrEmpty(autoCompleteAddressAdapter.getAddressModels().get(position).getLocationId())) {
            getPlaceLatLogFromGoogle(autoCompleteAddressAdapter.getAddressModels().get(position).getLocationId());
        }
    }





    /**
     * A denied permission ends the flow here, so add mode then shows the map with no location fix.
     */
    @Override
    protected void handlePermissionGranted(boolean success) {
        if (success) {
            handleActionAfterPermission();
        }
    }

    /**
     * Needs myMap, so calls made before onMapReady do nothing. When the location service is off,
     * it asks the user to turn it on. With fine permission it enables the my-location layer and
     * starts updates, and without it the layer and button are turned off.
     */
    @Override
    protected void handleActionAfterPermission() {

        if (myMap == null) {
            return;
        }

        if (!isServeceEnable()) {
            requestOpenGps();
        } else {
            if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                myMap.setMyLocationEnabled(true);
                myMap.getUiSettings().setMyLocationButtonEnabled(true);
                myMap.setMyLocationEnabled(true);
                myMap.getUiSettings().setZoomControlsEnabled(true);
                myMap.getUiSettings().setCompassEnabled(true);
                myMap.getUiSettings().setIndoorLevelPickerEnabled(true);
                myMap.setBuildingsEnabled(true);
                myMap.setIndoorEnabled(true);

                startLocationUpdates();

            } else {

                myMap.setMyLocationEnabled(false);
                myMap.getUiSettings().setMyLocationButtonEnabled(false);
            }


        }

    }

    /**
     * Accepts null, which getLastKnownLocation can return. A non-null fix is recorded and clears
     * any map overlays. The AddressModel built here is local to the method.
     */
    private void displayLocation(Location mLastLocation) {
        if (mLastLocation != null) {
            this.mLastLocation = mLastLocation;
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();

            LatLng latLng = new LatLng(latitude, longitude);
            myMap.clear();


            Log.d("add map loc", "add2 " + String.valueOf(latitude));
            Log.d("add map loc", "add2 " + String.valueOf(longitude));
            AddressModel addressModel = new AddressModel();
            addressModel.setLat(String.valueOf(latitude));
            addressModel.setLocationLong(String.valueOf(longitude));
        }
    }

    /**
     * Connecting leads to onConnected, which may start location updates.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Builds the client without connecting it. The connection happens in onStart.
     */
    public void connectClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    /**
     * With neither location permission granted, it shows the enable-location dialog and stops.
     * Updates start here only when no address was passed in.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestOpenGps();
            return;
        }
        if (addressModel == null) {
            startLocationUpdates();

        }

    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Asks for a low-power provider with fine accuracy. Passing true restricts the result to
     * enabled providers, so it returns null when every provider is off.
     */
    protected String getProviderName() {

        LocationManager locationManager = (LocationManager) getSystemService(mContext.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW); // Chose your desired power consumption level.
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // Choose your accuracy requirement.
        criteria.isSpeedRequired();
        criteria.isAltitudeRequired();
        criteria.isBearingRequired();
        criteria.isCostAllowed();

        // Provide your criteria and flag enabledOnly that tells
        // LocationManager only to return active providers.
        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * Each fix first goes through displayLocation, which clears the map. The camera step below
     * then runs only for the first fix in add mode.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

        mLocation = location;
        LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        displayLocation(location);

        if (mLastLocation == null) {
            return;
        } else {
            // In add mode the camera goes to the first fix only, so a spot the user pans to stays
            // picked. In edit mode count stays 0, so the passed address stays in view.
            if (isAdd && count++ == 0) {
                LatLng firstFix = new LatLng(location.getLatitude(), location.getLongitude());
                if (addressModel != null) {
                    if (!SampleUtil.isNullOrEmpty(addressModel.getFormattedAddress())) {
                        markerTitle = addressModel.getFormattedAddress();
                    } else {
                        markerTitle = "";

                    }
                } else {
                    markerTitle = "";
                }

                animateCamera(firstFix, 14);
            }
        }
    }

    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval((long) UPDATE_INTERVAL)
                .setFastestInterval((long) FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.getApplicationContext(), "Enable Permissions", Toast.LENGTH_LONG).show();
        }

        String provider = getProviderName();
        // With every location service off there is no provider; handleActionAfterPermission asks
        // the user to turn one on, and onResume starts the updates on return.
        if (provider == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(mContext.LOCATION_SERVICE);
        // The 15000 ms interval from UPDATE_INTERVAL is the minimum time between updates; no
        // minimum distance is set.
        locationManager.requestLocationUpdates(provider, (long) UPDATE_INTERVAL, 0, this);
        // The last known fix is shown straight away so that the screen does not wait a full
        // interval for the first update.
        mLocation = locationManager.getLastKnownLocation(provider);
        Location mCurrentLocations = locationManager.getLastKnownLocation(provider);
        displayLocation(mLocation);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-enters the permission path in add mode once the map is ready, so location turned on in
        // the settings starts the updates on return.
        if (isAdd) {
            if (myMap != null) {
                handleActionAfterPermission();
            }
        }
    }

    /**
     * Fixes stop with the screen, so the location service does not keep it.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    Location mLocation;

    /**
     * The positive button opens the system location settings. When the user comes back, onResume
     * re-runs the permission path in add mode.
     */
    private void requestOpenGps() {
        ShowDialog("", getString(R.string.msg_gps), getString(R.string.gps_enable), getString(R.string.gps_dont_enable), new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }

            @Override
            public void onNegativeClickListener(DialogInterface dialog) {
                super.onNegativeClickListener(dialog);
                dialog.dismiss();
            }
        });
    }

    /**
     * The second save step. It shows the street, prefills an existing name, requires a non-blank
     * trimmed name, then sends the add or edit request according to isAdd and dismisses the
     * dialog.
     */
    private void showAddPopDialog(AddressModel addressModel) {
        LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mapDialogView = linflater.inflate(R.layout.dialog_for_mapt, null);
        final EditText nameDialogEdit = mapDialogView.findViewById(R.id.dialogMap_name_editText);
        TextView mapAddress = mapDialogView.findViewById(R.id.dialogMap_addressFormat_TextView);
        Button confirmButton = mapDialogView.findViewById(R.id.dialogMap_confirm_Button);
        Button backButton = mapDialogView.findViewById(R.id.dialogMap_back_Button);
        mapAddress.setText(addressModel.getStreet());
        if (!SampleUtil.isNullOrEmpty(addressModel.getName())) {
            nameDialogEdit.setText(addressModel.getName());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SampleUtil.isNullOrEmpty(nameDialogEdit.getText().toString().trim())) {
                    nameDialogEdit.setError(getString(R.string.input_addressName));
                    nameDialogEdit.requestFocus();
                } else {
                    addressModel.setName(nameDialogEdit.getText().toString().trim());
                    if (isAdd) {
                        addAddressRequest(addressModel);
                    } else {
                        editAddressRequest(addressModel);
                    }


                    alertDialog.dismiss();

                }

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setView(mapDialogView);
        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * The first save step. Building, apartment and floor are each required in that order, and the
     * first blank one gets focus and an error marker. Once all three are filled, they are stored
     * on the model and the naming dialog replaces this one.
     */
    private void showMoreInfoPopDialog(AddressModel addressModel) {
        LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mapDialogView = linflater.inflate(R.layout.dialog_for_location_more_info, null);
        final EditText buildingNumber = mapDialogView.findViewById(R.id.dialogMap_name_building);
        final EditText aprNumber = mapDialogView.findViewById(R.id.dialogMap_name_apartment);
        final EditText floorNumber = mapDialogView.findViewById(R.id.dialogMap_name_floor);
        Button confirmButton = mapDialogView.findViewById(R.id.dialogMap_confirm_Button);
        Button backButton = mapDialogView.findViewById(R.id.dialogMap_back_Button);
        buildingNumber.setText(addressModel.getBuilding_num());
        aprNumber.setText(addressModel.getApr_num());
        floorNumber.setText(addressModel.getfloor());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SampleUtil.isNullOrEmpty(buildingNumber.getText().toString().trim())) {
                    buildingNumber.setError("");
                    buildingNumber.requestFocus();
                } else if (SampleUtil.isNullOrEmpty(aprNumber.getText().toString().trim())) {
                    aprNumber.setError("");
                    aprNumber.requestFocus();


                } else if (SampleUtil.isNullOrEmpty(floorNumber.getText().toString().trim())) {
                    floorNumber.setError("");
                    floorNumber.requestFocus();


                } else {
                    addressModel.setBuilding_num(buildingNumber.getText().toString().trim());
                    addressModel.setApr_num(aprNumber.getText().toString().trim());
                    addressModel.setfloor(floorNumber.getText().toString().trim());

                    alertDialog.dismiss();
                    if (isAdd) {
                        showAddPopDialog(addressModel);
                    } else {
                        showAddPopDialog(addressModel);
                    }


                }

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setView(mapDialogView);
        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Passes an empty label for the negative button. Only the positive button finishes the screen.
     */
    private void showInvitePopDialog(String msg) {
        ShowDialog("", msg, getString(R.string.ok), "", new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
                returnIntent("");

            }

            @Override
            public void onNegativeClickListener(DialogInterface dialog) {
                super.onNegativeClickListener(dialog);
                dialog.dismiss();
            }
        });

    }


    /**
     * Runs after every settle, whether from a drag, an animation or the first-fix move. The saved
     * point is therefore always the camera centre, and never a marker.
     */
    @Override
    public void onCameraIdle() {


        LatLng target = myMap.getCameraPosition().target;


        getReverseGeoHandler(String.valueOf(target.latitude), String.valueOf(target.longitude));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng target = myMap.getCameraPosition().target;

    }

    /**
     * Re-geocodes where an interrupted move stopped, but only once a model exists.
     */
    @Override
    public void onCameraMoveCanceled() {


        if (addressModel != null) {
            LatLng target = myMap.getCameraPosition().target;

            getReverseGeoHandler(String.valueOf(target.latitude), String.valueOf(target.longitude));

        }

    }

    @Override
    public void onCameraMove() {

        if (addressModel != null) {
            LatLng target = myMap.getCameraPosition().target;

        }
    }

    /**
     * Re-geocodes the centre the camera is leaving, but only once a model exists.
     */
    @Override
    public void onCameraMoveStarted(int i) {

        if (addressModel != null) {

            LatLng target = myMap.getCameraPosition().target;

            getReverseGeoHandler(String.valueOf(target.latitude), String.valueOf(target.longitude));

        }
    }


    /**
     * Starts a zoom animation, then moves the camera directly to latLng at zoom 15. Callers pass
     * 14 as Zoom.
     */
    private void animateCamera(LatLng latLng, int Zoom) {

        LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);

        myMap.animateCamera(CameraUpdateFactory.zoomTo(Zoom));
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));


    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        LatLng target = myMap.getCameraPosition().target;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
