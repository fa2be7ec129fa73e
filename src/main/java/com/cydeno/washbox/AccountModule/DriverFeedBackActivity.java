/*
 * Collects a driver's feedback about a customer: it loads the customer's feedback record from the
 * server by user id, fills the name, rating and address fields, and sends the edited record back.
 * The record (userDetailsObject) holds a list of saved locations. currentLocationIndex picks which
 * list entry is shown and submitted, and locationsDetailsObject points at that entry while it is
 * on screen. The address spinner, the floor spinner and the GPS reverse-geocoding lookup all read
 * or write that same entry. Submitting sends the record with the index, and a successful reply is
 * the only path that closes the screen.
 */
package com.cydeno.washbox.AccountModule;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.managers.MyLocationManager;
import com.cydeno.washbox.objects.FeedBackObject;
import com.cydeno.washbox.objects.UserLocationsDetailsObject;
import com.cydeno.washbox.reverse_geo.ReverseGeoCodingHandler;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One onClick and one onItemSelected serve every button and both spinners, and each dispatches on
 * the view id.
 */
public class DriverFeedBackActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText edtFirstName;
    private EditText edtLastName;
    private TextView tvCountry;
    private TextView tvCity;
    private TextView tvStreet;
    private EditText edtBuildingDetails;
    private EditText edtApartmentDetails;
    private EditText edtNotes;
    private Button btnSubmit;
    private Button btnUpdateLocation;
    /**
     * The location entry currently on screen; fillData and getLocationDetails set it to the list
     * entry at currentLocationIndex, so edits made through it change the list itself.
     */
    private UserLocationsDetailsObject locationsDetailsObject;
    private Dialog dlgChangeLocation;
    private Button btnChange;
    private Dialog dlgOpenGps;
    private Button btnEnableGps;
    private Button btnDontEnableGps;
    private MyLocationManager mLocationManager;
    private TextView tvDialogTitle;
    private Spinner spAddressTitle;
    private AddressModel addressModel;
    private RatingBar rbRating;
    /**
     * Index into the record's locations list; fillData, the address spinner, submit validation and
     * the server update all use it.
     */
    private int currentLocationIndex = 0;
    private List<UserLocationsDetailsObject> listFeedbacks = new ArrayList<>();
    private String userId = "";
    /**
     * Set only by the dialog's Done button and cleared on every resume, so a GPS lookup runs only
     * after the user asks for one.
     */
    private boolean updateLocationPressed = false;
    /**
     * Floor choices "1" to "20"; a stored floor is matched against these strings by position.
     */
    private String[] floors = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
    private Spinner spFloor;
    /**
     * Starts as an empty FeedBackObject so submit has an object to write into before the server
     * answers.
     */
    private FeedBackObject userDetailsObject;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_feed_back);

        // getExtras must run before getDetails because the request uses userId, and initViews must
        // run before the dialogs, listeners and adapters that use the views it finds.
        initToolbar();
        getExtras();
        initViews();
        setUpDialogs();
        setListeners();
        getDetails();
        setFloorsSpinnerAdapter();

    }

    private void initToolbar() {
        String title = getString(R.string.driver_feedback);
        addToolbar(R.id.toolbar, title);
    }

    /**
     * A missing "order_id" leaves orderId null, since no default is passed, while a missing
     * "user_id" keeps the empty-string default.
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("order_id");
            userId = extras.getString("user_id", userId);
        }
    }

    /**
     * The adapter's positions follow the floors array, so a position maps to floors[position].
     */
    private void setFloorsSpinnerAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                mContext,
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1,
                floors);

        spFloor.setAdapter(adapter);
        spFloor.setOnItemSelectedListener(this);
    }

    private void initViews() {
        edtFirstName = findViewById(R.id.driverFeedBackActivity_FirstName_TextView);
        edtLastName = findViewById(R.id.driverFeedBackActivity_LastName_TextView);
        edtBuildingDetails = findViewById(R.id.driverFeedBackActivity_BuldingDetails_EditText);
        edtApartmentDetails = findViewById(R.id.driverFeedBackActivity_ApartmentDetails_EditText);
        edtNotes = findViewById(R.id.driverFeedBackActivity_Notes_EditText);

        tvCountry = findViewById(R.id.driverFeedBackActivity_Country_TextView);
        tvCity = findViewById(R.id.driverFeedBackActivity_City_TextView);
        tvStreet = findViewById(R.id.driverFeedBackActivity_Street_TextView);

        btnUpdateLocation = findViewById(R.id.driverFeedBackActivity_UpdateLocation_Button);
        btnSubmit = findViewById(R.id.driverFeedBackActivity_Submit_Button);

        spAddressTitle = findViewById(R.id.driverFeedBackActivity_AdressTitle_Spinner);
        spFloor = findViewById(R.id.driverFeedBackActivity_FloorNumber_Spinner);

        rbRating = findViewById(R.id.driverFeedBackActivity_Rate_rateBar);

        userDetailsObject = new FeedBackObject();
    }

    private void setUpDialogs() {
        dlgChangeLocation = new Dialog(mContext);
        dlgChangeLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgChangeLocation.setContentView(R.layout.dialog_update_user_location);
        dlgChangeLocation.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dlgChangeLocation.setCancelable(true);

        btnChange = dlgChangeLocation.findViewById(R.id.updateUserLocationDialog_Done_Button);
        tvDialogTitle = dlgChangeLocation.findViewById(R.id.updateUserLocationDialog_Title_TextView);

        // The GPS dialog cannot be cancelled, so it closes only through its enable or don't-enable
        // button.
        dlgOpenGps = new Dialog(mContext);
        dlgOpenGps.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgOpenGps.setContentView(R.layout.dialog_open_gps);
        dlgOpenGps.setCancelable(false);
        dlgOpenGps.getWindow().setBackgroundDrawableResource(R.color.transparent);

        btnEnableGps = dlgOpenGps.findViewById(R.id.dialogOpenGps_Enable_Btn);
        btnEnableGps.setOnClickListener(this);
        btnDontEnableGps = dlgOpenGps.findViewById(R.id.dialogOpenGps_DontEnable_Btn);
        btnDontEnableGps.setOnClickListener(this);
    }

    private void setListeners() {
        btnUpdateLocation.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        spAddressTitle.setOnItemSelectedListener(this);
        spFloor.setOnItemSelectedListener(this);
    }

    private void getDetails() {
        // The reply arrives later through the listener; until then the form shows nothing loaded.
        mServerManager.getUserFeedBack(userId, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                // The reply data is cast straight to FeedBackObject, and a null result is replaced
                // with an empty object so later handlers never see null.
                userDetailsObject = (FeedBackObject) response.getData();
                if (userDetailsObject != null) {
                    // This runs before fillData, which may then replace locationsDetailsObject
                    // with the entry chosen by address title.
                    takeTheNeededObjectFromTheList();
                    fillData();
                } else {
                    userDetailsObject = new FeedBackObject();
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
            }
        });
    }

    // Ends up holding the last entry of the locations list
    private void takeTheNeededObjectFromTheList() {
        for (int i = 0; i < userDetailsObject.getLocationsDetailsList().size(); i++) {
            locationsDetailsObject = userDetailsObject.getLocationsDetailsList().get(i);
        }
    }

    /**
     * Copies the record into the form: names and rating first, then the spinner of address titles,
     * then the fields of the chosen location.
     */
    private void fillData() {
        if (!SampleUtil.isNullOrEmpty(userDetailsObject.getFirstName())) {
            edtFirstName.setText(userDetailsObject.getFirstName());
        } else {
            edtFirstName.setText("");
        }

        if (!SampleUtil.isNullOrEmpty(userDetailsObject.getLastName())) {
            edtLastName.setText(userDetailsObject.getLastName());
        } else {
            edtLastName.setText("");
        }

        if (!SampleUtil.isNullOrEmpty(userDetailsObject.getRating())) {
            // Text such as "4" or "4.0", as submit stores it.
            float rating = Float.parseFloat(userDetailsObject.getRating());
            rbRating.setRating(rating);
        } else {
            rbRating.setRating(0);
        }

        // The loop does not stop at a match, so the last matching title wins: for titles ["Home",
        // "Work", "Home"] and address title "Home" the index becomes 2. With no match the index
        // keeps its previous value, 0 at first.
        if (!SampleUtil.isNullOrEmpty(userDetailsObject.getAddressTitle())) {
            if (userDetailsObject.getLocationsDetailsList() != null) {
                for (int i = 0; i < userDetailsObject.getLocationsDetailsList().size(); i++) {
                    if (userDetailsObject.getLocationsDetailsList().get(i) != null) {
                        String addressTitle = userDetailsObject.getLocationsDetailsList().get(i).getAddressTitle();
                        if (userDetailsObject.getAddressTitle().equals(addressTitle)) {
                            currentLocationIndex = i;
                        }
                    }
                }
            }
        }
        // Titles are added in list order, so a spinner position equals an index into the locations
        // list.
        List<String> addressTitles = new ArrayList<>();
        for (UserLocationsDetailsObject location : userDetailsObject.getLocationsDetailsList()) {
            addressTitles.add(location.getAddressTitle());
        }
        spAddressTitle.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, addressTitles));
        spAddressTitle.setSelection(currentLocationIndex);

        // An empty locations list (a customer with no saved address) or a null entry is skipped here.
        if (currentLocationIndex < userDetailsObject.getLocationsDetailsList().size()
                && userDetailsObject.getLocationsDetailsList().get(currentLocationIndex) != null) {
            locationsDetailsObject = userDetailsObject.getLocationsDetailsList().get(currentLocationIndex);
            // A floor not in the array gives indexOf −1, and Math.max turns it into 0: floor "7"
            // selects position 6, while null or "21" selects "1".
            spFloor.setSelection(Math.max(0, Arrays.asList(floors).indexOf(locationsDetailsObject.getFloor())));

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getCountry())) {
                tvCountry.setText(locationsDetailsObject.getCountry());
            } else {
                tvCountry.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getCity())) {
                tvCity.setText(locationsDetailsObject.getCity());
            } else {
                tvCity.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getStreet())) {
                tvStreet.setText(locationsDetailsObject.getStreet());
            } else {
                tvStreet.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getBuildingDetails())) {
                edtBuildingDetails.setText(locationsDetailsObject.getBuildingDetails());
            } else {
                edtBuildingDetails.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getApartmentDetails())) {
                edtApartmentDetails.setText(locationsDetailsObject.getApartmentDetails());
            } else {
                edtApartmentDetails.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getNotes())) {
                edtNotes.setText(locationsDetailsObject.getNotes());
            } else {
                edtNotes.setText("");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.driverFeedBackActivity_UpdateLocation_Button:
                openUpdateUserAdressLocationDialog();
                break;

            case R.id.updateUserLocationDialog_Done_Button:
                // The flag must be set before the permission check, because
                // handleActionAfterPermission fetches the location only when it is true.
                updateLocationPressed = true;
                checkLocationPermision();
                break;


            case R.id.driverFeedBackActivity_Submit_Button:
                // RatingBar returns a float, so four stars are stored as "4.0", which fillData can
                // parse back.
                userDetailsObject.setRating(String.valueOf(rbRating.getRating()));
                userDetailsObject.setFirstName(edtFirstName.getText().toString()).setLastName(edtLastName.getText().toString());
                // Building, apartment and notes go into the entry on screen, which is the list
                // entry that checkDataFilled reads when fillData or getLocationDetails set it.
                if (locationsDetailsObject != null) {
                    locationsDetailsObject.setBuildingDetails(edtBuildingDetails.getText().toString())
                            .setApartmentDetails(edtApartmentDetails.getText().toString()).setNotes(edtNotes.getText().toString());
                }
                // Nothing is sent unless every required field passes; otherwise a toast asks for
                // all details.
                if (checkDataFilled()) {
                    requestSubmit();
                } else {
                    showToast(getString(R.string.fill_all_details));
                }
                break;

            case R.id.dialogOpenGps_Enable_Btn:
                // Opens the system location settings; returning to this screen runs onResume,
                // which checks the service again.
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
                dlgOpenGps.dismiss();
                break;

            case R.id.dialogOpenGps_DontEnable_Btn:
                dlgOpenGps.dismiss();
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both spinners share this handler, so the spinner is told apart by its id.
        switch (adapterView.getId()) {
            case R.id.driverFeedBackActivity_AdressTitle_Spinner:
                // The position maps straight onto the locations list because fillData built the
                // titles in list order.
                currentLocationIndex = spAddressTitle.getSelectedItemPosition();
                getLocationDetails();
                break;

            case R.id.driverFeedBackActivity_FloorNumber_Spinner:
                String selectedfloor = spFloor.getSelectedItem().toString();
                // The chosen floor is written into the list entry at currentLocationIndex, if there
                // is one; changing the address spinner first moves which entry receives it.
                if (userDetailsObject.getLocationsDetailsList() != null
                        && currentLocationIndex < userDetailsObject.getLocationsDetailsList().size()) {
                    userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).setFloor(selectedfloor);
                }
                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The dialog's Done button continues to the permission check and the GPS lookup.
     */
    private void openUpdateUserAdressLocationDialog() {
        String title = "Are YouSure that youwant to change the location";
        tvDialogTitle.setText(title);
        dlgChangeLocation.show();
    }

    /**
     * This shows the entry at currentLocationIndex. A null or missing entry (an empty list) leaves
     * the current text unchanged.
     */
    private void getLocationDetails() {

        if (currentLocationIndex < userDetailsObject.getLocationsDetailsList().size()
                && userDetailsObject.getLocationsDetailsList().get(currentLocationIndex) != null) {
            locationsDetailsObject = userDetailsObject.getLocationsDetailsList().get(currentLocationIndex);
            spFloor.setSelection(Math.max(0, Arrays.asList(floors).indexOf(locationsDetailsObject.getFloor())));

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getCountry())) {
                tvCountry.setText(locationsDetailsObject.getCountry());
            } else {
                tvCountry.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getCity())) {
                tvCity.setText(locationsDetailsObject.getCity());
            } else {
                tvCity.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getStreet())) {
                tvStreet.setText(locationsDetailsObject.getStreet());
            } else {
                tvStreet.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getBuildingDetails())) {
                edtBuildingDetails.setText(locationsDetailsObject.getBuildingDetails());
            } else {
                edtBuildingDetails.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getApartmentDetails())) {
                edtApartmentDetails.setText(locationsDetailsObject.getApartmentDetails());
            } else {
                edtApartmentDetails.setText("");
            }

            if (!SampleUtil.isNullOrEmpty(locationsDetailsObject.getNotes())) {
                edtNotes.setText(locationsDetailsObject.getNotes());
            } else {
                edtNotes.setText("");
            }
        }
    }

    /**
     * Returns false at the first required field that is empty, checking names, rating, address
     * title, then the location entry at currentLocationIndex.
     */
    private boolean checkDataFilled() {
        if (SampleUtil.isNullOrEmpty(userDetailsObject.getFirstName()))
            return false;

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLastName()))
            return false;

        // The zero-star test applies only when the stored rating text is empty.
        if (SampleUtil.isNullOrEmpty(userDetailsObject.getRating())) {
            if (rbRating.getRating() == 0.0f) {
                return false;
            }
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getAddressTitle())) {
            return false;
        }

        // The location fields are read from the list at currentLocationIndex, not from
        // locationsDetailsObject, so the GPS values count only when that object is the list entry.
        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getCountry())) {
            return false;
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getCity())) {
            return false;
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getStreet())) {
            return false;
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getBuildingDetails())) {
            return false;
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getFloor())) {
            return false;
        }

        if (SampleUtil.isNullOrEmpty(userDetailsObject.getLocationsDetailsList().get(currentLocationIndex).getApartmentDetails())) {
            return false;
        }

        return true;
    }

    private void requestSubmit() {
        // The index is sent with the record so the server update can tell which saved location was
        // edited.
        mServerManager.UpdateUserFeedBack(userDetailsObject, currentLocationIndex, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                // Closing on success is the only way out of this screen, since onBackPressed does
                // not finish it.
                finish();
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                // Failures fall back to the listener's default handling, and the form stays open
                // for another try.
                super.onFailedResponse(response);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the location service is off the GPS prompt is shown; otherwise the permission flow
        // runs with the flag cleared, so resuming never starts a lookup by itself.
        if (!isServeceEnable()) {
            if (dlgOpenGps != null) {
                dlgOpenGps.dismiss();
            }
            dlgOpenGps.show();

        } else {
            updateLocationPressed = false;
            checkLocationPermision();
        }
    }

    private void checkLocationPermision() {
        // When a permission check is needed nothing happens here; handlePermissionGranted
        // continues the flow once the result comes back as granted.
        if (!mPermissionsHandler.isPermissionCheckNeeded(Manifest.permission.ACCESS_FINE_LOCATION)) {
            handleActionAfterPermission();
        }
    }

    @Override
    protected void handlePermissionGranted(boolean isGranted) {
        // A denied permission stops the flow, so no location is fetched.
        if (isGranted) {
            handleActionAfterPermission();
        }

    }

    @Override
    protected void handleActionAfterPermission() {
        // Both the direct path and the permission callback arrive here, and the flag decides
        // whether a lookup follows.
        if (updateLocationPressed) {
            getCurrentLocation();
        }
    }

    private void getCurrentLocation() {
        // A new manager is made for each lookup, and its listener gets one location for the
        // current position.
        mLocationManager = new MyLocationManager(mContext);
        mLocationManager.getCurrentLocation(new MyLocationManager.MyLocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                if (location != null) {
                    // Coordinates go to the reverse geocoder as strings, latitude first.
                    String longitude = String.valueOf(location.getLongitude());
                    String latitude = String.valueOf(location.getLatitude());
                    ReverseGeoCodingHandler handler = new ReverseGeoCodingHandler(mContext);
                    handler.getAddressInfomation(latitude, longitude, new ReverseGeoCodingHandler.GeoCodingCallback() {
                        @Override
                        public void onLocationFound(AddressModel address) {
                            if (address != null) {
                                // This writes into the entry on screen (set by fillData and
                                // getLocationDetails). When none was set, it writes into a new
                                // object that is not in the list.
                                if (locationsDetailsObject == null) {
                                    locationsDetailsObject = new UserLocationsDetailsObject();
                                }
                                // Only non-empty parts are written into the entry; an empty part
                                // clears the text view but leaves the entry's old value in place.
                                if (!SampleUtil.isNullOrEmpty(address.getCountry())) {
                                    locationsDetailsObject.setCountry(address.getCountry());
                                    tvCountry.setText(address.getCountry());
                                } else {
                                    tvCountry.setText("");
                                }

                                if (!SampleUtil.isNullOrEmpty(address.getCity())) {
                                    locationsDetailsObject.setCity(address.getCity());
                                    tvCity.setText(address.getCity());
                                } else {
                                    tvCity.setText("");
                                }

                                if (!SampleUtil.isNullOrEmpty(address.getStreet())) {
                                    locationsDetailsObject.setStreet(address.getStreet());
                                    tvStreet.setText(address.getStreet());
                                } else {
                                    tvStreet.setText("");
                                }

                                // The dialog closes only after an address was found; the failure
                                // and empty-list callbacks leave it open.
                                dlgChangeLocation.dismiss();
                            }
                        }

                        @Override
                        public void onLocationFailed() {

                        }

                        @Override
                        public void onLocationEmptyList() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen; it only shows a toast, so the driver must submit
        // feedback to go on.
        showToast(getString(R.string.you_have_to_give_us_feedback));
    }
}
