/*
 * Shows a driver's orders grouped under time slots in a pull-to-refresh list, and lets the driver
 * act on one order through dialogs. onCreate builds the views and adapter, then getMyOrderHistory
 * fetches the orders, marks each as a pickup or a delivery, and rewrites its time ranges into the
 * same text form the slots use. The orders are then placed into time slots, either the ones the
 * adapter already holds or a fresh set from timeSlotRequest, and updateOrderList files each order
 * dated today under its matching slot. A long press opens an action dialog for calling,
 * navigating, moving the status on, editing the address or taking cash. Results from the confirm
 * screen and the map editor trigger a reload.
 */
package com.cydeno.washbox.driver_ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the adapter's click and long-press listener and as the swipe-to-refresh listener.
 * mContext and mServerManager are not declared here; they are inherited.
 */
public class DriverMainActivity extends BaseFragmentActivity implements DriverAdapter.onCardsListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private DriverAdapter mAdapter;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Set only by the success callback of getAvailableLocation. It stays null when the device was
     * offline at start or the request has not finished, and it is handed to MapActivity as it
     * stands.
     */
    private List<AvailableLocationModel> availableLocationModelList;
    /**
     * Request code for the MapActivity address edit; a successful result reloads the orders with a
     * full slot fetch.
     */
    private final int INTENT_REQUEST_CODE_EDIT_ADDRESS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: initViews looks up mRecyclerView, which
        // setLinearRecyclerView needs. setLinearRecyclerView creates mAdapter, which
        // getMyOrderHistory reads when its response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main);
        // The navigation icon is a power symbol; pressing it reaches onOptionsItemSelected as
        // android.R.id.home and opens the logout dialog instead of going back.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_power_settings_new_white_24dp);
        addToolbar(R.id.toolbar, "", true, drawable);
        ((TextView) findViewById(R.id.toolbar_title_TextView)).setText(R.string.title_order);
        initViews();
        setLinearRecyclerView();
        getMyOrderHistory(false);
        getToken();
    }

    /**
     * Only the success handler is overridden, so a failed request leaves
     * availableLocationModelList as it was. The unchecked cast assumes the response data is an
     * ArrayList of AvailableLocationModel.
     */
    private void getAvailableLocation() {
        mServerManager.getAvailableLocation(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                availableLocationModelList = (ArrayList<AvailableLocationModel>) response.getData();
            }
        });
    }

    private void initViews() {
        // The location list is requested only when a network is available; offline, the driver
        // sees a snackbar and the list stays null.
        if (SampleUtil.isNetworkAvailable(mContext)){
           getAvailableLocation();
        }else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
        mRecyclerView = findViewById(R.id.driver_RecyclerView);

        swipeContainer =  findViewById(R.id.driver_SwipeRefreshLayout);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down calls onRefresh on this activity.
        swipeContainer.setOnRefreshListener(this);
    }


    private void setLinearRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is disabled so the list does not take part in nested scrolling with any
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The activity passes itself as the listener, so card clicks and long presses come back to
        // onOrderCardClicked and onOrderLongClicked.
        mAdapter = new DriverAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Only calls super; orders are reloaded on pull-to-refresh and in onActivityResult, not on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passing true lets getMyOrderHistory reuse the slots the adapter already holds instead of
     * fetching them again, as long as the adapter is not empty.
     */
    @Override
    public void onRefresh() {
        getMyOrderHistory(true);
    }


    @Override
    public void onOrderCardClicked(View view, int position, DriverOrderObject order) {
        goToConfirmActivity(order);
    }
    /**
     * The order travels under the "selectedOrderModel" key. Request code 2012 is checked in
     * onActivityResult, where a RESULT_OK reloads the list.
     */
    public void goToConfirmActivity( DriverOrderObject order) {
        Intent intent = new Intent(mContext, DriverConfirmOrderActivity.class);
        intent.putExtra("selectedOrderModel", order);
        startActivityForResult(intent, 2012);
    }

    @Override
    public void onOrderLongClicked(View view, int position, DriverOrderObject order) {
        showDialog(order);
    }

    public void changeUserLocation() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here; every other item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                showPopDialogForLogout();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPopDialogForLogout() {
        ShowDialog("", getString(R.string.logout_msg), getString(R.string.nav_signout),
                getString(R.string.general_Cancel), new onDialogClickListener() {
                    @Override
                    public void onPositiveClickListener(DialogInterface dialog) {
                        super.onPositiveClickListener(dialog);
                        dialog.dismiss();
                        // The server logout goes out only when online and with no listener, so
                        // nothing waits on its answer. The local logout below runs in every case,
                        // which signs the driver out even offline or on server failure.
                        if (SampleUtil.isNetworkAvailable(mContext)) {
                            mServerManager.logoutRequest(null);
                        }
                        SampleUtil.logout(mContext);
                    }


                    @Override
                    public void onNegativeClickListener(DialogInterface dialog) {
                        super.onNegativeClickListener(dialog);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Builds the long-press action dialog for one order. Every action dismisses the dialog before
     * doing its work, so at most one of them runs per long press.
     */
    private void showDialog(DriverOrderObject selectedOrderModel) {
        Context context = this.mContext;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View dialogLayout = inflater.inflate(R.layout.dialog_driver, null);
        TextView dialogDriverCallCustomerTextView = dialogLayout.findViewById(R.id.dialogDriver_CallCustomer_textView);
        TextView dialogDriverCancleTextView = dialogLayout.findViewById(R.id.dialogDriver_cancle_textView);
        TextView dialogDriverOnMyWayTextView = dialogLayout.findViewById(R.id.dialogDriver_onMyWay_textView);
        TextView confirmOrderItem = dialogLayout.findViewById(R.id.driver_confirmOrderItem_textView);
        TextView openInGoogleMap = dialogLayout.findViewById(R.id.dialogDriver_openInGoogleMap_textView);
        TextView validationLocation = dialogLayout.findViewById(R.id.driver_validationLocation_textView);
        TextView driverConfirmPaid = dialogLayout.findViewById(R.id.driver_confirmPaid_textView);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Leads to the cash keypad, which in turn leads to confirmBoxPay, so recording a payment
        // takes two confirmations.
        driverConfirmPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialogConfirmPay(selectedOrderModel);
            }
        });

        validationLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Opens the map editor on the order's delivery location together with the
                // locations fetched at start; "from" is set to "edit". A RESULT_OK comes back
                // through INTENT_REQUEST_CODE_EDIT_ADDRESS and reloads everything.
                startActivityForResult(new Intent(mContext, MapActivity.class)
                        .putExtra("addressObj", selectedOrderModel.getDeliveryLocation())
                .putExtra("availableLocations", (Serializable) availableLocationModelList)
                .putExtra("from", "edit"), INTENT_REQUEST_CODE_EDIT_ADDRESS);
            }
        });

        dialogDriverCallCustomerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null or empty phone number shows a toast instead of trying to dial.
                if (!SampleUtil.isNullOrEmpty(selectedOrderModel.getPhone_number())) {
                    onCalls(selectedOrderModel.getPhone_number());
                } else {
                    showToast(getString(R.string.num_dos_exist));
                }
            }
        });
        dialogDriverCancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        // The checks run in a fixed order. Delivered is refused first. Any pickup order is then
        // sent "5" whatever its status. For delivery orders, readyForDelivery sends "3",
        // OrderArriving is refused, and every other status sends "8". For example, an InProgress
        // order is not a pickup, so it sends "8" and becomes readyForDelivery locally. A second
        // press sends "3" and makes it OrderArriving, and a third press shows the
        // already-on-the-way toast.
        dialogDriverOnMyWayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.d("statusTAg",selectedOrderModel.getOrder_status().toString());
                if(selectedOrderModel.getOrder_status().toString().equals("Delivered")){
                    showToast("Sorry ,This order is Delivered .");
                }
                else if (selectedOrderModel.isPickUp()){
                   updateOrderStatusRequest("5", selectedOrderModel);
                }else if(selectedOrderModel.getOrder_status().toString().equals("readyForDelivery")){
                    updateOrderStatusRequest("3", selectedOrderModel);
                }
                else if(selectedOrderModel.getOrder_status().toString().equals("OrderArriving")){
                    showToast("Sorry ,You are already on the way .");
            }
                else{ updateOrderStatusRequest("8", selectedOrderModel);}
            }
        });
        confirmOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToConfirmActivity(selectedOrderModel);
            }
        });
        openInGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Pickup orders navigate to the pickup location and every other order to the
                // delivery location. Both latitude and longitude must be non-empty, or a toast is
                // shown.
                if (selectedOrderModel.isPickUp()){
                    if(!SampleUtil.isNullOrEmpty(selectedOrderModel.getPickUpLocation().getLat())
                            && !SampleUtil.isNullOrEmpty(selectedOrderModel.getPickUpLocation().getLocationLong()))
                {
                    // The google.navigation URI starts turn-by-turn navigation to "lat,long".
                    // Restricting the intent to the Google Maps package and checking
                    // resolveActivity first turns a missing Maps app into a toast rather than an
                    // ActivityNotFoundException.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+selectedOrderModel.getPickUpLocation().getLat()+","+selectedOrderModel.getPickUpLocation().getLocationLong());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        showToast(getString(R.string.Gmap_not_found));
                    }
                }
                else {
                    showToast(getString(R.string.loc_not_available));
                }
            }
                else {
                    if(!SampleUtil.isNullOrEmpty(selectedOrderModel.getDeliveryLocation().getLat())
                            && !SampleUtil.isNullOrEmpty(selectedOrderModel.getDeliveryLocation().getLocationLong()))
                    {
                        // Same navigation steps as the pickup branch, using the delivery
                        // coordinates.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q="+selectedOrderModel.getDeliveryLocation().getLat()+","+selectedOrderModel.getDeliveryLocation().getLocationLong());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        } else {
                            showToast(getString(R.string.Gmap_not_found));
                        }
                    }
                    else {
                        showToast(getString(R.string.loc_not_available));

                    }
                }



            }
        });
    }

    /**
     * Final yes/no step before the payment status is sent. Back only closes the dialog. Confirm
     * passes an empty string as the payment type together with the whole order, then dismisses.
     */
    private void confirmBoxPay(DriverOrderObject selectedOrderModel) {

        LayoutInflater inflater = (LayoutInflater) (DriverMainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        final View dialogLayout = inflater.inflate(R.layout.confirm_pay_box_small, null);

        Button confirmButton = dialogLayout.findViewById(R.id.dialogMap_confirm_Button);
        Button cancelDialog = dialogLayout.findViewById(R.id.dialogMap_back_Button);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrderPaymentStatusRequest("", selectedOrderModel);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * A cash keypad for working out change. Its confirm button leads to confirmBoxPay, which
     * records the payment; its cancel button sends nothing.
     */
    private void showDialogConfirmPay( DriverOrderObject selectedOrderModel) {
        // A one-element array holds the amount typed so far as a string of digits. The anonymous
        // listeners can change its element, while a plain local String would have to stay
        // effectively final. The value "0" stands for nothing entered.
        final String[] resultDigit = {"0"};
        Context context = this.mContext;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View dialogLayout = inflater.inflate(R.layout.dialog_for_confirm_pay, null);

        TextView totalAmmunt = dialogLayout.findViewById(R.id.totalAmmunt);

        Button cancel = dialogLayout.findViewById(R.id.dialogMap_back_Button);
        TextView userPaid = dialogLayout.findViewById(R.id.userPaid);
        Button confirmButton = dialogLayout.findViewById(R.id.dialog_confirm_Button1);
        Button num0 = dialogLayout.findViewById(R.id.num0);
        Button num1 = dialogLayout.findViewById(R.id.num1);
        Button num2 = dialogLayout.findViewById(R.id.num2);
        Button num3 = dialogLayout.findViewById(R.id.num3);
        Button num4 = dialogLayout.findViewById(R.id.num4);
        Button num5 = dialogLayout.findViewById(R.id.num5);
        Button num6 = dialogLayout.findViewById(R.id.num6);
        Button num7 = dialogLayout.findViewById(R.id.num7);
        Button num8 = dialogLayout.findViewById(R.id.num8);
        Button num9 = dialogLayout.findViewById(R.id.num9);
        Button num5Jd = dialogLayout.findViewById(R.id.num5jd);
        Button num10Jd = dialogLayout.findViewById(R.id.num10jd);
        Button num20Jd = dialogLayout.findViewById(R.id.num20jd);
        Button num50Jd = dialogLayout.findViewById(R.id.num50jd);
        Button num100Jd = dialogLayout.findViewById(R.id.num100jd);
        Button cc = dialogLayout.findViewById(R.id.cc);
        Button ac = dialogLayout.findViewById(R.id.ac);
        Button equalResult = dialogLayout.findViewById(R.id.equalResult);

        TextView balance = dialogLayout.findViewById(R.id.balance);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        balance.setText("0.0 JD");
        // The total is shown but never edited here; the equals button reads it again from the
        // order to work out the change.
        totalAmmunt.setText(selectedOrderModel.getTotal_prize()+" JD");
        userPaid.setText("0");
        userPaid.requestFocus();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmBoxPay(selectedOrderModel);
            }
        });
        // Each digit key appends its digit, but first drops a lone leading "0", so the text never
        // starts with a zero. Starting from "0", pressing 1 gives "1", then 2 gives "12". Pressing
        // 0 on "0" leaves "0".
        num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "0";
                userPaid.setText(resultDigit[0]);

            }
        });
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "1";
                userPaid.setText(resultDigit[0]);
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "2";
                userPaid.setText(resultDigit[0]);
            }
        });
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "3";
                userPaid.setText(resultDigit[0]);
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "4";
                userPaid.setText(resultDigit[0]);
            }
        });
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "5";
                userPaid.setText(resultDigit[0]);
            }
        });
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "6";
                userPaid.setText(resultDigit[0]);
            }
        });
        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "7";
                userPaid.setText(resultDigit[0]);

            }
        });
        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "8";
                userPaid.setText(resultDigit[0]);
            }
        });
        num9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] = resultDigit[0] + "9";
                userPaid.setText(resultDigit[0]);
            }
        });
        // Note keys replace the whole amount instead of appending, so a customer handing over one
        // note is entered in a single tap. For example, "12" followed by the 10 JD key becomes
        // "10".
        num5Jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] ="5";
                userPaid.setText(resultDigit[0]);
            }
        });

        num10Jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] ="10";
                userPaid.setText(resultDigit[0]);
            }
        });

        num20Jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] ="20";
                userPaid.setText(resultDigit[0]);
            }
        });

        num50Jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] ="50";
                userPaid.setText(resultDigit[0]);
            }
        });

        num100Jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultDigit[0].equals("0")) {
                    resultDigit[0] = "";
                }
                resultDigit[0] ="100";
                userPaid.setText(resultDigit[0]);
            }
        });

        // Clears the entry back to the "0" state.
        ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    resultDigit[0] = "0";
                    userPaid.setText(resultDigit[0]);

            }
        });

        // Deletes the last digit and falls back to "0" once nothing is left. For example, "125"
        // becomes "12", then "1", then "0". The empty-string check keeps removeLastChar from ever
        // seeing an empty string.
        cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDigit[0].equals("")) {
                    resultDigit[0] = "0";
                }
                else {
                    resultDigit[0] = removeLastChar(resultDigit[0]);
                    if (resultDigit[0].equals("")) {
                        resultDigit[0] = "0";
                    }
                }
                userPaid.setText(resultDigit[0]);

            }
        });

        // The change is the amount paid minus the order total and can be negative. For example,
        // paid "20" against a total of 13.5 shows "6.5 JD", and paid "10" shows "-3.5 JD". It is
        // worked out only when this key is pressed, not on each digit.
        equalResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shows the change owed: amount paid minus order total
                Double amountPaid= Double.valueOf(resultDigit[0].toString());
                Double orderTotal= Double.valueOf(selectedOrderModel.getTotal_prize());

                Double change=  amountPaid - orderTotal;
                balance.setText(change.toString()+" JD");
            }
        });

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View view) {
            }
        });

    }

    /**
     * The caller must pass a non-empty string, because substring(0, -1) throws
     * StringIndexOutOfBoundsException; the cc listener makes sure of this.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }


    /**
     * ACTION_CALL needs the CALL_PHONE permission. Without it, this asks for it with request code
     * 123 and places no call in that branch.
     */
    public void onCalls(String phone_number) {
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // ask permissions here using below code
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 123);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_number));
            startActivity(callIntent);
        }
    }

    /**
     * When isRefreshingOrderOnly is true and the adapter already has slots, those slots are
     * emptied and refilled. Otherwise a new slot list is fetched first. Offline, the driver sees a
     * snackbar and any refresh spinner stops.
     */
    private void getMyOrderHistory(final boolean isRefreshingOrderOnly) {
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
            mServerManager.getDriverOrder(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {
                    Log.i("getOrderHistory" , "onSuccessResponse");
                    // An empty result leaves the current list untouched, removes the progress
                    // dialog and stops the refresh spinner.
                    if (((ArrayList<DriverOrderObject>) response.getData()).size() > 0) {
                        ArrayList<DriverOrderObject> orders = (ArrayList<DriverOrderObject>) response.getData();
                        Log.d("DateCheck count", String.valueOf(orders.size()));
                        // Marking each order as pickup or delivery first means isPickUp is set
                        // before the list, the long-press dialog or the maps action reads it.
                        for (DriverOrderObject order : orders) {
                            checkIfOrderOfTypeDelevery(order);

                            try {
                                // A range is split on "to" and each half goes through
                                // convertHourToAm, joined with " - ". This is the same shape
                                // timeSlotRequest builds for slot times, so updateOrderList can
                                // match them by text. If there is no "to", index 1 throws; the
                                // catch swallows that and leaves this order's times as sent.
                                // Because pickup shares the try block, a failure on the delivery
                                // time also leaves the pickup time unconverted.
                                String delivery_time="";
                                delivery_time = order.getDelivery_time();
                                Log.d("DateCheck",delivery_time);
                                final String[] TimeHoleders = delivery_time.split("to");
                                 delivery_time = SampleUtil.convertHourToAm(TimeHoleders[0]) + " - " + SampleUtil.convertHourToAm(TimeHoleders[1]);
                                order.setDelivery_time(delivery_time);
                                order.setDelivery_time(delivery_time);
                                order.setUser_name(order.getUser_name());

                                String pickup_time="";
                                pickup_time = order.getPickup_time();
                                Log.d("DateCheck",pickup_time);

                                // The pickup range gets the same split-and-convert treatment, so
                                // orders filed by pickup time also match slot text.
                                final String[] TimeHoleders2 = pickup_time.split("to");
                                pickup_time = SampleUtil.convertHourToAm(TimeHoleders2[0]) + " - " + SampleUtil.convertHourToAm(TimeHoleders2[1]);
                                order.setPickup_time(pickup_time);
                                order.setDelivery_time(delivery_time);
                                order.setPickup_time(pickup_time);
                            }catch (Exception e){
                                e.printStackTrace();

                            }



                        }
                        // Reuses the adapter's slots only on a refresh that has something to
                        // refill. A first load, or a refresh of an empty list, asks the server for
                        // slots with flag "2" and fills them in its callback.
                        if (isRefreshingOrderOnly && mAdapter.getItems().size() != 0) {
                            updateOrderList(isRefreshingOrderOnly, orders, mAdapter.getItems());
                        } else
                            timeSlotRequest("2", isRefreshingOrderOnly, orders);
                        vRemoveProgressDialog();
                    } else {
                        vRemoveProgressDialog();
                        if (swipeContainer.isRefreshing()) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    // On failure the progress dialog and any refresh spinner are removed, and the
                    // current list stays as it is.
                    super.onFailedResponse(response);
                    Log.i("getOrderHistory","onFailedResponse");
                    vRemoveProgressDialog();
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                }
            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }

        }
    }

    /**
     * Sets isPickUp from the order status. A status not among these cases leaves the flag as it
     * was. The date values computed at the top take no part in the result.
     */
    private void checkIfOrderOfTypeDelevery(DriverOrderObject order) {
        Date cDate = new Date();
        SimpleDateFormat formattedCurrentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date deliveryDateOfOrder = SampleUtil.getDateFromString(order.getDelivery_date(), "MMM dd yyyy", "en");
        switch (order.getOrder_status()) {
            case NewOrder:
            case PickedUp:
            case PickupOnTheWay:
            case Mismatch:
                order.setPickUp(true);
                break;
            case Delivered:
            case readyForDelivery:
            case OrderArriving:
            case InProgress:
                order.setPickUp(false);
                break;
        }
    }

    /**
     * Refills the slots in oldArrayList with the orders dated today and hands them to the adapter.
     * On a refresh, each slot's list is cleared first so orders are not added twice.
     */
    public void updateOrderList(boolean isRefreshingOrderOnly, ArrayList<DriverOrderObject> newArrayList, ArrayList<TimeSlotObject> oldArrayList) {
        if (isRefreshingOrderOnly) {
            for (TimeSlotObject timeSlotObject : oldArrayList
            ) {
                timeSlotObject.getOrderModelArrayList().clear();
            }
        }
        // Each order is compared with every slot. If its delivery date is today, it is filed under
        // the slot whose text equals its delivery time, ignoring case. Only when the delivery date
        // is not today is it filed under its pickup time when the pickup date is today. Orders
        // dated neither day appear in no slot, and an order matching several slots appears in each
        // of them.
        for (DriverOrderObject newOrder : newArrayList
        ) {

            for (TimeSlotObject timeSlotObject : oldArrayList
            ) {

                if(compareDateWithToday(newOrder.getDelivery_date())){
                    if
                    ( timeSlotObject.getTime().equalsIgnoreCase(newOrder.getDelivery_time())) {
                        timeSlotObject.getOrderModelArrayList().add(newOrder);
                    }

                }else if(compareDateWithToday(newOrder.getPickup_date())){
                    if
                    ( timeSlotObject.getTime().equalsIgnoreCase(newOrder.getPickup_time() )) {
                        timeSlotObject.getOrderModelArrayList().add(newOrder);

                    }

                }
            }

        }
        // The adapter receives the slot list along with the refresh flag; the refresh spinner
        // stops after the list is handed over.
        mAdapter.updateList(oldArrayList, isRefreshingOrderOnly);
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning OK from the confirm screen refreshes by reusing slots, while an edited address
        // reloads with a fresh slot fetch.
        if (requestCode == 2012 && resultCode == RESULT_OK) {

                getMyOrderHistory(true);
            }
        if (requestCode == INTENT_REQUEST_CODE_EDIT_ADDRESS && resultCode == RESULT_OK){
            getMyOrderHistory(false);
        }

    }



    /**
     * Returns true only when the given date falls on today. A string containing a space is read as
     * month name, day and year; otherwise it is read as year-month-day split on "-". Both forms
     * are rebuilt as day/month/year and parsed with the same pattern as today, so the two Dates
     * meet at midnight and equals compares days only. A ParseException is logged and gives false.
     */
    private boolean compareDateWithToday(String strDateToCompare) {
        // today as d/M/yyyy
        Calendar cal = Calendar.getInstance();
        int month=(cal.get(Calendar.MONTH) + 1);
        // Today is built without zero padding, such as "5/3/" plus the year. It still parses with
        // the two-digit "dd/MM" pattern, because numeric fields separated by "/" accept fewer
        // digits.
        String todayDate =cal.get(Calendar.DAY_OF_MONTH)+"/"+month+"/"+cal.get(Calendar.YEAR);
        String str[] ;
        if(strDateToCompare.contains(" ")){
             str = strDateToCompare.split(" ");
        }
        else{
            str = strDateToCompare.split("-");

        }
        boolean isOrderDateIsEqualToCurrentDate=false;
        // "MMM dd yyyy" or "yyyy-MM-dd", both converted to dd/MM/yyyy
        try {
            String MyDate;
            if(strDateToCompare.contains(" ")){
                // For the month-name form, the first token goes through getMon, which gives a
                // month number such as 3 for "Mar". The day and year tokens are used as they are.
                MyDate= str[1]+"/"+getMon(str[0])+"/"+str[2];
            }
            else{
                 MyDate= str[2]+"/"+str[1]+"/"+str[0];

            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date today = sdf.parse(todayDate);
            Date orderDate = sdf.parse(MyDate);

                if(today.equals(orderDate))
                    isOrderDateIsEqualToCurrentDate=true;


        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return isOrderDateIsEqualToCurrentDate;
    }
    /**
     * Month names match ignoring case. Only "June" and "July" also match in full form; any other
     * unrecognised text returns 0.
     */
    private  int getMon(String from) {
        int month=0;

        if (from.equalsIgnoreCase("Jan"))
            month =1;
        else if (from.equalsIgnoreCase("Feb"))
            month =2;
        else if (from.equalsIgnoreCase("Mar"))
            month =3;
        else if (from.equalsIgnoreCase("Apr"))
            month =4;
        else if (from.equalsIgnoreCase("May"))
            month =5;
        else if (from.equalsIgnoreCase("June")|| from.equalsIgnoreCase("Jun"))
            month =6;
        else if (from.equalsIgnoreCase("Jul") || from.equalsIgnoreCase("July"))
            month =7;
        else if (from.equalsIgnoreCase("Aug"))
            month =8;
        else if (from.equalsIgnoreCase("Sep"))
            month =9;
        else if (from.equalsIgnoreCase("Oct"))
            month =10;
        else if (from.equalsIgnoreCase("Nov"))
            month =11;
        else if (from.equalsIgnoreCase("Dec"))
            month =12;
        return month;

    }
    /**
     * Each slot's from and to values go through convertHourToAm and are joined as "from - to",
     * giving the text that updateOrderList matches order times against. A null response is
     * ignored; on failure the refresh spinner stops and the list keeps its previous contents.
     */
    private void timeSlotRequest(final String flag, final boolean isRefreshingOrderOnly, final ArrayList<DriverOrderObject> orders) {
        mServerManager.getTimeSlotsRequest(flag, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                if (response != null) {
                    ArrayList<TimeSlotObject> timeSlotObjectArrayList = (ArrayList<TimeSlotObject>) response.getData();
                    for (TimeSlotObject timeSlotObject : timeSlotObjectArrayList
                    ) {
                        timeSlotObject.setFrom(SampleUtil.convertHourToAm(timeSlotObject.getFrom()));
                        timeSlotObject.setTo(SampleUtil.convertHourToAm(timeSlotObject.getTo()));

                        timeSlotObject.setTime(String.format("%s - %s", timeSlotObject.getFrom(), timeSlotObject.getTo()));
                    }
                    updateOrderList(isRefreshingOrderOnly, orders, timeSlotObjectArrayList);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                if (swipeContainer.isRefreshing()) {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The status code is sent with the order id. Only after the server reports success does the
     * order's local status change: "5" to PickupOnTheWay, "8" to readyForDelivery and "3" to
     * OrderArriving. The same object the dialog received is changed in place, and
     * notifyDataSetChanged then redraws the list. On failure only the progress dialog is removed
     * and the status stays as it was.
     */
    private void updateOrderStatusRequest(final String order_status, final DriverOrderObject selectedOrderModel) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.updateOrderStatusRequest(order_status, selectedOrderModel.getOrder_id(), new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                vRemoveProgressDialog();
                showToast(getString(R.string.update_status));
                if (order_status.equals("5")) {
                    selectedOrderModel.setOrder_status(DriverOrderObject.OrderStatus.PickupOnTheWay);
                } else if (order_status.equals("8")) {
                    selectedOrderModel.setOrder_status(DriverOrderObject.OrderStatus.readyForDelivery);
                }
                else if (order_status.equals("3")) {
                    selectedOrderModel.setOrder_status(DriverOrderObject.OrderStatus.OrderArriving);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                vRemoveProgressDialog();
            }
        });
    }

    /**
     * Sends the whole order with the given payment type. On success it shows a toast and redraws
     * the list but changes no field of the order here; on failure only the progress dialog is
     * removed.
     */
    private void updateOrderPaymentStatusRequest(final String paymentType, final DriverOrderObject selectedOrderModel) {
        vShowProgressDialog(getString(R.string.general_PleaseWait), true);
        mServerManager.updateOrderPaymentStatusRequest(paymentType, selectedOrderModel, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                vRemoveProgressDialog();
                showToast(getString(R.string.update_status));
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                vRemoveProgressDialog();
            }
        });
    }

}
