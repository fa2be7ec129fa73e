/*
 * Shows the cart rows stored in the local database and collects the collection and delivery
 * schedule before moving on. onCreate binds the views, sizes the list to fit its rows, shows the
 * totals and wires the buttons. Both date buttons open the same picker, whose onDateSet callback
 * uses the clickeddateby marker to tell them apart. A collection date picks a day number from the
 * day offset and the current hour, then timeslots asks the server for slots and puts them in the
 * spinner that clickeddateby names. The chosen values travel through ConstansApplication static
 * fields, which checkvalues validates before starting the next activity.
 */
package com.cydeno.washbox.BasketModule;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.cydeno.washbox.adapters.AdapterForListItemForBasket;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.events.CartEvent;
import com.cydeno.washbox.settergetter.ResultofApi;
import com.cydeno.washbox.settergetter.Timeslot_SetterGetter;
import com.cydeno.washbox.settergetter.Timeslots_InnerData;
import com.cydeno.washbox.utils.ConstansApplication;
import com.cydeno.washbox.utils.SessionManager;
import com.cydeno.washbox.utils.URLS;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity itself is the DatePickerDialog listener, so both date pickers report back through
 * onDateSet. It also receives the GoogleApiClient connection callbacks.
 */
public class BasketActivity extends BaseFragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener {

    private static final int DEFAULTZOOM = 15;
    /**
     * Request code passed to the Play services error dialog that checkPlayServices shows for
     * recoverable errors.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Built only when checkPlayServices succeeds in onCreate. Otherwise it stays null, which is
     * why onStart checks it.
     */
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LatLng latLng;
    private MarkerOptions markerOptions;
    private GoogleMap googleMap;
    private GoogleMap googleMapdelivery;

    private DatePickerDialog dpd;
    /**
     * Set to the current time each time the collection picker opens. onDateSet later reads it to
     * get today's date.
     */
    private Calendar now;
    /**
     * The chosen collection date plus two days, used as the delivery picker's start and minimum
     * date. It stays null until a collection date is parsed, and the delivery button refuses to
     * open the picker while it is null.
     */
    private Calendar newNow;
    private String month;
    private String new_date;
    private String new_collection_date;
    private String homeaddress;
    /**
     * Both values come from yyyy-MM-dd strings, so each holds local midnight, and subtracting them
     * gives whole days.
     */
    private Date collectiondate,collectiondatebycalender;
    private Date deliverydate;
    /**
     * Holds either "collectionDatelistener" or "deliveryDateListener". onDateSet and the slot
     * response both compare it with these exact literals.
     */
    private String clickeddateby;

    //Data Members
    private SessionManager sm;
    ListView itemlistView;
    LinearLayout addmoreitembtn;
    Button nextbtn;
    TextView totalnoOfitemtxt;
    LinearLayout collectionDateBtn;
    TextView collectionDatetxt;
    Spinner collectionTimetxt;
    EditText deliverynotesedt;
    EditText collectionaddressedt;
    LinearLayout deliveryDateBtn;
    LinearLayout deliveryTimeBtn;
    TextView deliveryDatetxt;
    EditText specialInstructionedt;

    Spinner deliveryTimetxt;

    private String pickuptime;
    private String pickupdate;
    private String specialinstructions;
    public AppLocationService appLocationService;

    TextView totalpricetxt;
    private String totalprice;
    private String totalitems;
    private EventBus bus = EventBus.getDefault();
    private ResultofApi resultofApi = new ResultofApi();
    public ArrayList<CartTable> cartTableList;
    private DBManager dbm;
    /**
     * Day offset computed in onDateSet. For a collection date it is measured from today; for a
     * delivery date it is measured from the collection date.
     */
    private int diffInDays;
    private String deliverytime;

    TextView collectiontimetext, deliverytimetext;

    //Variables
    private RequestQueue queue;
    private StringRequest sr;
    /**
     * Either "1" or "2". timeslots appends it to the slot URL.
     */
    private String dayNumber;
    /**
     * The collection slots from the chosen collection time onward. They are offered for delivery
     * when delivery falls within two days of collection.
     */
    private List<String> deliverySlotTimes = new ArrayList<String>();

    //Check time for Collection Date
    private int Hour;
    /**
     * Index of the chosen collection slot in slotTimes, used as the starting point for
     * deliverySlotTimes.
     */
    private int selectedintdate;


    /**
     * Opens the date picker for the collection date and marks the pick as a collection pick.
     */
    View.OnClickListener collectionDatelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickeddateby = "collectionDatelistener";
            showCollectiondatepickerdialoge();
        }

        private void showCollectiondatepickerdialoge() {
            now = Calendar.getInstance();
            dpd = DatePickerDialog.newInstance(
                    BasketActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            // Setting the minimum to now keeps past days out of the picker.
            dpd.setMinDate(now);
            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
        }
    };

    View.OnClickListener deliveryDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickeddateby="deliveryDateListener";
            // Delivery can only be picked after a collection date exists, because both the minimum
            // date and the offset calculation depend on newNow and collectiondate.
            if(ConstansApplication.COLLECTIONDATE.equals("") || newNow == null){
                Toast.makeText(mContext, "Please fill the pickup details", Toast.LENGTH_SHORT).show();
            }
            else {
                clickeddateby = "deliveryDateListener";
                dpd = DatePickerDialog.newInstance(
                        BasketActivity.this,
                        newNow.get(Calendar.YEAR),
                        newNow.get(Calendar.MONTH),
                        newNow.get(Calendar.DAY_OF_MONTH)
                );
                // The earliest delivery day is two days after collection, because newNow was
                // advanced by two days in onDateSet.
                dpd.setMinDate(newNow);
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            }
        }
    };
    /**
     * Nothing is ever added to this list, so an adapter built on it empties the delivery spinner.
     */
    private List<String> emptySlotTimes = new ArrayList<String>();
    /**
     * Rebuilt whenever a spinner's options change. It is a shared reference, not one adapter per
     * spinner.
     */
    private ArrayAdapter<String> dataAdapter;

    /**** Method for Setting the Height of the ListView dynamically.
     ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the layout is left as it is.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back in as the convertView lets the adapter reuse a single
            // view for measuring every position.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Gives the first row explicit width-based layout params before it is measured.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                listItem.setLayoutParams(params);
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of n rows has n − 1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Asks for a new layout pass so the new height takes effect.
        listView.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to come after setContentView, because the binder looks the views up
        // in the inflated layout.
        setContentView(R.layout.activity_basket);
        addToolbar(R.id.toolbar, "", true);
        TextView title = findViewById(R.id.toolbar_title_TextView);
        title.setText("Your Basket");
        ButterKnife.bind(this);
        setinitialvaluesinviews();
        // Volley queue shared through VolleySingleton; timeslots adds its requests here.
        queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        dbm = new DBManager(mContext);
        sm = new SessionManager(mContext);

        // Registered here and unregistered in onDestroy, so CartEvent updates reach onEvent only
        // while the activity exists.
        bus.register(this);
        // The time spinners stay hidden, with placeholder text in their place, until a date makes
        // slots available.
        collectionTimetxt.setVisibility(View.GONE);
        deliveryTimetxt.setVisibility(View.GONE);
        collectiontimetext.setVisibility(View.VISIBLE);
        deliverytimetext.setVisibility(View.VISIBLE);

        //Get the hour of the current date and time
        Hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // The stored "adress" detail fills the address field only when checkLogin is false.
        // Otherwise homeaddress is still null when it is passed to setText.
        if (!sm.checkLogin()) {
            homeaddress = sm.getUserDetails().get("adress");
        }
        collectionaddressedt.setText(homeaddress);

        // The item count and gross total come from the cart table. They change later only through
        // CartEvent.
        totalnoOfitemtxt.setText(String.format("%s", dbm.totalNoofitemsincar()));
        totalpricetxt.setText(String.format("%s", dbm.calculationForGrossPrice()));

        // The location client is created only on devices where Play services are available.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }

        // Fills and sizes the list only after the views are bound and dbm exists, because it uses
        // both.
        loadlistview();

        addmoreitembtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the basket screen. The cart rows stay in the database for the next visit.
                finish();
            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkvalues();
            }
        });


        //Open Calender to select the COllection date.
        collectionDateBtn.setOnClickListener(collectionDatelistener);
        //Collection Time
        collectionTimetxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The chosen slot is copied into a static field, because checkvalues reads the
                // static field rather than the spinner.
                selected_collection_time = parent.getItemAtPosition(position).toString();
                selectedintdate = parent.getSelectedItemPosition();
                ConstansApplication.COLLECTIONTIME = selected_collection_time;
                ((TextView) parent.getChildAt(0)).setTextSize(15f);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_primary));

                //Delivery date change here
                deliverySlotTimes = new ArrayList<String>();
                // Copies the collection slots from the chosen one onward. For example, slots [9,
                // 11, 13, 15] with index 2 selected give delivery slots [13, 15].
                for (int i = selectedintdate; i < slotTimes.size(); i++) {
                    deliverySlotTimes.add(slotTimes.get(i));
                }
                // A new collection time makes the previous delivery choice stale, so the delivery
                // spinner is emptied and hidden and the delivery date is cleared.
                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, emptySlotTimes);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                deliveryTimetxt.setVisibility(View.GONE);
                deliverytimetext.setVisibility(View.VISIBLE);

                deliveryTimetxt.setAdapter(dataAdapter);
                dataAdapter.setNotifyOnChange(true);

                deliveryDatetxt.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //Open Calender to select the Deilvery date.
        deliveryDateBtn.setOnClickListener(deliveryDateListener);
        //Delivery Time
        deliveryTimetxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(15f);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_primary));
                selected_delivery_time = parent.getItemAtPosition(position).toString();
                // Saved statically for checkvalues, in the same way as the collection time.
                ConstansApplication.DELIVERYTIME = selected_delivery_time;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Subscribe
    public void onEvent(CartEvent cartEvent) {
        // Mirrors the totals carried by the event instead of querying the database again.
        totalnoOfitemtxt.setText(cartEvent.getDatatotalitems() + "");
        totalpricetxt.setText(cartEvent.getDatagrosstotal() + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only if buildGoogleApiClient ran, that is, only if Play services were available
        // in onCreate.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on every resume, so the error dialog or the finish path can run when the
        // user comes back.
        checkPlayServices();
    }

    public void checkvalues() {

        // Copies the current view contents into the shared static fields. The two time values are
        // not read here; they are whatever the spinner listeners last stored.
        homeaddress = collectionaddressedt.getText().toString();
        ConstansApplication.DELIVERYNOTES = deliverynotesedt.getText().toString();
        ConstansApplication.COLLECTIONDATE = collectionDatetxt.getText().toString();
        ConstansApplication.DELIVERYDATE = deliveryDatetxt.getText().toString();

        specialinstructions = specialInstructionedt.getText().toString();

        // All five values must be non-empty; one empty value leads to the "complete all details"
        // toast instead.
        if (!homeaddress.equals("") && !ConstansApplication.COLLECTIONDATE.equals("") && !ConstansApplication.COLLECTIONTIME.equals("") && !ConstansApplication.DELIVERYDATE.equals("")
                && !ConstansApplication.DELIVERYTIME.equals("")) {
            // When checkLogin is true, the user is sent to HelloFacebookSampleActivity and no
            // order details are passed along.
            if (sm.checkLogin()) {
                Intent intent = new Intent(mContext, HelloFacebookSampleActivity.class);
                startActivity(intent);
            } else {
                // The list has no child rows when the cart table returned no rows.
                if (itemlistView.getChildCount() == 0) {
                    Toast.makeText(mContext, "No item selected", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes every scheduling value to the receipt screen as string extras under
                    // fixed keys.
                    Intent intent = new Intent(mContext, EReceiptActivity.class);
                    intent.putExtra("HOME_ADDRESS", homeaddress);
                    intent.putExtra("DELIVERY_NOTE", ConstansApplication.DELIVERYNOTES);
                    intent.putExtra("PICKUP_DATE", ConstansApplication.COLLECTIONDATE);
                    intent.putExtra("PICKUP_TIME", ConstansApplication.COLLECTIONTIME);
                    intent.putExtra("DELIVERY_DATE", ConstansApplication.DELIVERYDATE);
                    intent.putExtra("DELIVERY_TIME", ConstansApplication.DELIVERYTIME);
                    intent.putExtra("SPECIAL_INSTRUCTIONS", specialinstructions);
                    startActivity(intent);
                }
            }
        } else {
            Toast.makeText(mContext, "Please complete all details", Toast.LENGTH_SHORT).show();
        }
    }

    //Methods for Google Map and current Location.
    private void buildGoogleApiClient() {
        // Registers this activity for both the connection callbacks and the failure callback, and
        // adds the LocationServices API.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    //CHeks here whether Google Play Services are available or not.
    private boolean checkPlayServices() {
        // Returns true only on SUCCESS. For a recoverable error it shows the resolution dialog;
        // for any other error it shows a toast and closes the activity. Both failure paths return
        // false.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    private void loadlistview() {

        // Reads every cart row from the database. specialinstructions is still null at this point,
        // because only checkvalues assigns it, after a button click.
        cartTableList = dbm.getAllrows();
        AdapterForListItemForBasket adapterForListItemForBasket = new AdapterForListItemForBasket(mContext, cartTableList, specialinstructions);
        itemlistView.setAdapter(adapterForListItemForBasket);
        setListViewHeightBasedOnChildren(itemlistView);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away whenever the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    //Get Address line from lat, lon
    private String getAddress(double latitude, double longitude) {

        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                result.append(address.getAddressLine(0)).append(" ");
                result.append(address.getSubLocality()).append(" ");
                result.append(address.getLocality()).append(" ");
                result.append(address.getAdminArea()).append("\n");
                result.append(address.getCountryName());
            }
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }

        return result.toString();
    }

    ;

    /**
     * monthOfYear is zero-based. For example, 5 becomes month_date 6 and the label "June", and the
     * text shown is built as month, day, year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        int month_date = monthOfYear + 1;
        if (month_date == 1) {
            month = "Jan";
        } else if (month_date == 2) {
            month = "Feb";
        } else if (month_date == 3) {
            month = "Mar";
        } else if (month_date == 4) {
            month = "Apr";
        } else if (month_date == 5) {
            month = "May";
        } else if (month_date == 6) {
            month = "June";
        } else if (month_date == 7) {
            month = "July";
        } else if (month_date == 8) {
            month = "Aug";
        } else if (month_date == 9) {
            month = "Sep";
        } else if (month_date == 10) {
            month = "Oct";
        } else if (month_date == 11) {
            month = "Nov";
        } else if (month_date == 12) {
            month = "Dec";
        }

        // Collection pick: store the date, set the earliest delivery day, then choose which day's
        // slots to request.
        if (clickeddateby.equals("collectionDatelistener")) {

            new_date = month + " " + dayOfMonth + " " + year;
            newNow = Calendar.getInstance();

            // The month and day are not zero-padded, for example single-digit months give "-6-".
            // The yyyy-MM-dd parser still reads these one-digit fields.
            new_collection_date = year + "-" + month_date + "-" + dayOfMonth;

            SimpleDateFormat my_format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                newNow.setTime(my_format.parse(new_collection_date));
                collectiondate = my_format.parse(new_collection_date);
                // Formatting and then parsing cuts today's time of day off, so the difference
                // below counts whole days.
                collectiondatebycalender = my_format.parse((my_format.format(now.getTime())));


            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Moves newNow two days past collection, which makes it the delivery picker's minimum
            // date.
            newNow.add(Calendar.DAY_OF_MONTH, 2);
            collectionDatetxt.setText(new_date);
            //Check if date if today or Tomorrow's.
            diffInDays = (int) ((collectiondate.getTime() - collectiondatebycalender.getTime()) / (1000 * 60 * 60 * 24));

            if (collectionDatetxt.getText().toString().equals("")) {
                Toast.makeText(mContext, "Please select the collection date", Toast.LENGTH_SHORT).show();
                collectionTimetxt.setVisibility(View.GONE);
                deliveryTimetxt.setVisibility(View.GONE);
                collectiontimetext.setVisibility(View.VISIBLE);
                deliverytimetext.setVisibility(View.VISIBLE);
                collectionTimetxt.setEnabled(false);
                deliveryTimetxt.setEnabled(false);
            } else if (diffInDays > 0) {
                dayNumber = "2";
                collectionTimetxt.setVisibility(View.VISIBLE);
                collectiontimetext.setVisibility(View.GONE);
                collectionTimetxt.setEnabled(true);
                try {
                    // The request runs asynchronously, so the collection spinner only gets its
                    // options when the response arrives. The catch covers only errors thrown while
                    // queuing the request.
                    timeslots(dayNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stores the collection date so that the delivery button's guard passes.
                ConstansApplication.COLLECTIONDATE = new_date;
                // A new collection date invalidates any earlier delivery choice, so the delivery
                // spinner is emptied and the delivery date is cleared.
                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, emptySlotTimes);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                deliveryTimetxt.setVisibility(View.GONE);
                deliverytimetext.setVisibility(View.VISIBLE);
                deliveryTimetxt.setAdapter(dataAdapter);
                dataAdapter.setNotifyOnChange(true);
                deliveryDatetxt.setText("");

            } else {
                //Check time and according to time add one more day
                if (Hour >= 19 && Hour <= 24) {
                    // Collection today, with the hour read in onCreate at 19 or later, also asks
                    // for day-2 slots.
                    dayNumber = "2";
                    collectionTimetxt.setVisibility(View.VISIBLE);
                    collectiontimetext.setVisibility(View.GONE);
                    collectionTimetxt.setEnabled(true);
                    try {
                        timeslots(dayNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ConstansApplication.COLLECTIONDATE = new_date;
                    dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, emptySlotTimes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deliveryTimetxt.setVisibility(View.GONE);
                    deliverytimetext.setVisibility(View.VISIBLE);
                    deliveryTimetxt.setAdapter(dataAdapter);
                    dataAdapter.setNotifyOnChange(true);
                    deliveryDatetxt.setText("");
                } else if (Hour >= 0 && Hour <= 7) {
                    // Collection today between hours 0 and 7 also asks for day-2 slots.
                    dayNumber = "2";
                    collectionTimetxt.setVisibility(View.VISIBLE);
                    collectiontimetext.setVisibility(View.GONE);


                    collectionTimetxt.setEnabled(true);

                    try {
                        timeslots(dayNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ConstansApplication.COLLECTIONDATE = new_date;
                    dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, emptySlotTimes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deliveryTimetxt.setVisibility(View.GONE);
                    deliverytimetext.setVisibility(View.VISIBLE);
                    deliveryTimetxt.setAdapter(dataAdapter);
                    dataAdapter.setNotifyOnChange(true);
                    deliveryDatetxt.setText("");
                } else {
                    // Only a collection today with a starting hour of 8 to 18 requests day-1
                    // slots. For example, hour 14 gives "1" and hour 20 gives "2".
                    dayNumber = "1";
                    collectionTimetxt.setVisibility(View.VISIBLE);
                    collectiontimetext.setVisibility(View.GONE);


                    collectionTimetxt.setEnabled(true);

                    try {
                        timeslots(dayNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ConstansApplication.COLLECTIONDATE = new_date;
                    dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, emptySlotTimes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deliveryTimetxt.setVisibility(View.GONE);
                    deliverytimetext.setVisibility(View.VISIBLE);
                    deliveryTimetxt.setAdapter(dataAdapter);
                    dataAdapter.setNotifyOnChange(true);
                    deliveryDatetxt.setText("");
                }
            }


        } else if (clickeddateby.equals("deliveryDateListener")) {
            // Delivery pick: the display format matches the one used for the collection date.
            new_date = month + " " + dayOfMonth + " " + year;

            String delivery_Date = year + "-" + month_date + "-" + dayOfMonth;

            SimpleDateFormat my_format = new SimpleDateFormat("yyyy-MM-dd");
            deliverydate = null;
            try {
                // deliverydate stays null if parsing fails.
                deliverydate = my_format.parse(delivery_Date);
                my_format.parse(my_format.format(newNow.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //Check if it is today's or next date
            diffInDays = (int) ((deliverydate.getTime() - collectiondate.getTime()) / (1000 * 60 * 60 * 24));
            // The delivery date is shown and stored before the branches run, so every branch keeps
            // it.
            deliveryDatetxt.setText(new_date);
            ConstansApplication.DELIVERYDATE = new_date;

            if (collectionDatetxt.getText().toString().equals("")) {
                Toast.makeText(mContext, "Please select the collection date", Toast.LENGTH_SHORT).show();
                collectionTimetxt.setVisibility(View.GONE);
                deliveryTimetxt.setVisibility(View.GONE);
                collectiontimetext.setVisibility(View.VISIBLE);
                deliverytimetext.setVisibility(View.VISIBLE);
                collectionTimetxt.setEnabled(false);
                deliveryTimetxt.setEnabled(false);
            } else if (diffInDays > 2) {
                dayNumber = "2";
                deliveryTimetxt.setVisibility(View.VISIBLE);
                deliverytimetext.setVisibility(View.GONE);
                deliveryTimetxt.setEnabled(true);
                try {
                    timeslots(dayNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A delivery exactly two days after collection makes no request. It reuses
                // deliverySlotTimes, the collection slots from the chosen collection time onward.
                dayNumber = "1";
                deliveryTimetxt.setVisibility(View.VISIBLE);
                deliverytimetext.setVisibility(View.GONE);
                deliveryTimetxt.setEnabled(true);
                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, deliverySlotTimes);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                deliveryTimetxt.setAdapter(dataAdapter);
                dataAdapter.setNotifyOnChange(true);
            }
        }
    }

    private void setinitialvaluesinviews() {
    }

    /**
     * Filled by the timeslots response and read by the collection spinner listener. Because the
     * list is cleared in place, any adapter still built on it sees the change.
     */
    private List<String> slotTimes = new ArrayList<String>();
    private List<Timeslots_InnerData> time_innerdata = new ArrayList<>();
    private Timeslot_SetterGetter timeslot_setterGetter = new Timeslot_SetterGetter();

    /**
     * Fills the address field with the "address" string from the bundle when message.what is 1.
     * For any other code it sets null.
     */
    public class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String result;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    result = bundle.getString("address");
                    break;
                default:
                    result = null;
            }
            collectionaddressedt.setText(result);
        }
    }

    ;

    private String selected_collection_time;
    private String selected_delivery_time;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before the superclass teardown, so no CartEvent reaches views
        // that are being destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Requests the slot list for a day number with a POST to URLS.time_slot plus the number, with
     * spaces encoded as %20. The response decides which spinner is filled by reading clickeddateby
     * when it arrives, not when the request was sent.
     */
    private void timeslots(final String day_number) {
        String url = URLS.time_slot.concat(day_number).replace(" ", "%20");
        Log.e("", "" + url);
        sr = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Sucess", "" + response);
                Gson gson = new GsonBuilder().create();
                // slotTimes is reused in place and refilled only when result is 1.
                slotTimes.clear();
                // Gson maps the JSON body onto Timeslot_SetterGetter. A result of 1 means success
                // and provides the slot list.
                timeslot_setterGetter = gson.fromJson(response, Timeslot_SetterGetter.class);
                int result = timeslot_setterGetter.result;
                if (result == 1) {
                    time_innerdata = timeslot_setterGetter.timeslots_innerDatas;
                    // Each slot's time string becomes one spinner entry, in server order, and
                    // selection indices refer to this order.
                    for (int i = 0; i < time_innerdata.size(); i++) {
                        slotTimes.add(time_innerdata.get(i).time);
                    }

                    dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, slotTimes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (clickeddateby.equals("collectionDatelistener")) {
                        collectionTimetxt.setAdapter(dataAdapter);
                        dataAdapter.setNotifyOnChange(true);
                    } else {
                        deliveryTimetxt.setAdapter(dataAdapter);
                        dataAdapter.setNotifyOnChange(true);

                    }
                } else {
                    // For any other result the cleared slotTimes stays empty and the user sees a
                    // toast.
                    Toast.makeText(getApplicationContext(), "Please enter correct details", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged. The spinners keep whatever adapters they already
                // had.
                Log.e("Sucess", "" + error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request sends no form parameters; the day number goes only in the URL.
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares a form-encoded body to match the empty form parameters.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Waits up to 30 seconds and makes no retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the shared queue; onResponse or onErrorResponse handles the outcome later.
        queue.add(sr);
    }
}
