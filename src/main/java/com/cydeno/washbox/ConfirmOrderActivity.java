/*
 * Shows the order number for a placed order and lets the user add its pick-up and drop-off to the
 * device calendar or finish. Four Calendar extras are turned into Dates in onCreate and later
 * passed in pairs to CalendarUtil.addEventCalendar. Adding to the calendar goes through
 * handleActionAfterPermission, either directly or via handlePermissionGranted. On success it shows
 * a toast and then runs the same finishOrder as the done button, which restarts MainActivity as a
 * fresh task.
 */
package com.cydeno.washbox;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.CalendarUtil;

import java.util.Calendar;
import java.util.Date;

public class ConfirmOrderActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    /**
     * Defaults to an empty string, so without the extra the field reads "Order Number " followed
     * by nothing.
     */
    private String orderId = "";
    private EditText edtOrderNumber;
    private Date datePickUp, dateDropOff, datePickUpFrom, dateDropOffFrom;
    private Calendar calendarPickUp, calendarDropOff, calenderPickUpFrom, calenderDropOffFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);
        Intent i = getIntent();
        if (i.hasExtra("orderId")) {
            orderId = i.getStringExtra("orderId");
        }
        // A missing key gives null here, and the matching Date field then stays null.
        calendarPickUp = (Calendar) i.getExtras().getSerializable("PickUpdate");
        calendarDropOff = (Calendar) i.getExtras().getSerializable("DropOffDate");
        calenderPickUpFrom = (Calendar) i.getExtras().getSerializable("PickUpdateFrom");
        calenderDropOffFrom = (Calendar) i.getExtras().getSerializable("DropOffDateFrom");
        if (calendarPickUp != null)
            datePickUp = new Date(calendarPickUp.getTimeInMillis());
        if (calendarDropOff != null)
            dateDropOff = new Date(calendarDropOff.getTimeInMillis());
        if (calenderPickUpFrom != null)
            datePickUpFrom = new Date(calenderPickUpFrom.getTimeInMillis());
        if (calenderDropOffFrom != null)
            dateDropOffFrom = new Date(calenderDropOffFrom.getTimeInMillis());
        init();
    }

    private void init() {
        edtOrderNumber = findViewById(R.id.confirm_order_orderNumber_Edt);
        edtOrderNumber.setText("Order Number " + orderId);
        findViewById(R.id.confirm_order_addToCalender_Img).setOnClickListener(this);
        findViewById(R.id.confirm_order_done_Img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_order_addToCalender_Img:
                // If isPermissionCheckNeeded returns false the events are added at once; when it
                // returns true nothing happens here, and handlePermissionGranted adds them if it
                // is later called with true.
                if (!mPermissionsHandler.isPermissionCheckNeeded(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
                    handleActionAfterPermission();
                }
                break;

            case R.id.confirm_order_done_Img:
                finishOrder();
                break;
        }
    }

    @Override
    protected void handlePermissionGranted(boolean granted) {
        super.handlePermissionGranted(granted);
        if (granted)
            handleActionAfterPermission();
    }

    private void finishOrder() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity becomes its
        // root and this screen goes away with the rest of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    @Override
    protected void handleActionAfterPermission() {
        // The base handling runs first, then the calendar insert.
        super.handleActionAfterPermission();
        addToCalender();
    }

    private void addToCalender() {
        CalendarUtil calendarUtil = new CalendarUtil();
        // The drop off event is only added once the pick up event succeeded
        if (calendarUtil.addEventCalendar(mContext, datePickUpFrom, "WashBox Pick Up", "You have a pick up scheduled for order number " + orderId, datePickUp)
                && calendarUtil.addEventCalendar(mContext, dateDropOffFrom, "WashBox Drop off", "You have a drop off scheduled for order number " + orderId, dateDropOff)) {
            // Reached only when both inserts return true; if either fails the user stays on this
            // screen with no message.
            showToast("Your order has been saved to calendar");
            finishOrder();
        }
    }
}
