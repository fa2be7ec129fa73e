/*
 * Intent extras are read into string fields and the cart rows into cartTableList when the screen
 * is created, and placeOrder later encodes both into the request URL, so the rows sent are the
 * ones displayed. The confirm button reaches placeOrder only with at least one row and a passing
 * connectivity check. The Volley answer is parsed with Gson; a result of 1 leads to finishOrder,
 * while any other answer, a parse failure or a network error shows a dialog and leaves the screen
 * open for another try.
 */
package com.cydeno.washbox.BasketModule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.settergetter.OrderPlacedSetterGetter;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;
import com.cydeno.washbox.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receipt of the legacy basket screen: shows the address, dates, times, notes and the cart rows
 * with their totals, then places the order through the URLS.order_url query. After the order the
 * cart is emptied and the main screen opens. The extra keys match the ones BasketActivity puts.
 */
public class EReceiptActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Filled once from the intent and never null, so they can be shown and encoded directly.
     */
    private String homeAddress, deliveryNote, pickupDate, pickupTime, deliveryDate, deliveryTime, specialInstructions;
    /**
     * Loaded in init and used by onClick and placeOrder; init sets the confirm listener last, so
     * the list exists before the button can be tapped.
     */
    private ArrayList<CartTable> cartTableList;
    private DBManager dbm;
    private SessionManager sm;
    /**
     * The shared Volley queue; sr holds the last order request built.
     */
    private RequestQueue queue;
    private StringRequest sr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_receipt);
        addToolbar(R.id.toolbar, "", true);
        TextView title = findViewById(R.id.toolbar_title_TextView);
        title.setText(getString(R.string.co_e_receipt));
        queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        dbm = new DBManager(mContext);
        sm = new SessionManager(mContext);

        getExtrasData();
        init();
    }

    /**
     * A missing extra is shown and sent as an empty string.
     */
    private void getExtrasData() {
        Intent intent = getIntent();
        homeAddress = getExtra(intent, "HOME_ADDRESS");
        deliveryNote = getExtra(intent, "DELIVERY_NOTE");
        pickupDate = getExtra(intent, "PICKUP_DATE");
        pickupTime = getExtra(intent, "PICKUP_TIME");
        deliveryDate = getExtra(intent, "DELIVERY_DATE");
        deliveryTime = getExtra(intent, "DELIVERY_TIME");
        specialInstructions = getExtra(intent, "SPECIAL_INSTRUCTIONS");
    }

    private String getExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void init() {
        ((TextView) findViewById(R.id.eReceipt_address_txt)).setText(homeAddress);
        ((TextView) findViewById(R.id.eReceipt_pickUp_txt)).setText(pickupDate + "  " + pickupTime);
        ((TextView) findViewById(R.id.eReceipt_delivery_txt)).setText(deliveryDate + "  " + deliveryTime);
        ((TextView) findViewById(R.id.eReceipt_deliveryNotes_txt)).setText(deliveryNote);
        ((TextView) findViewById(R.id.eReceipt_specialInstructions_txt)).setText(specialInstructions);

        // The row list and both summary totals are read from DBManager, and the same gross total
        // is sent as the order amount.
        cartTableList = dbm.getAllrows();
        LinearLayout itemsLinear = findViewById(R.id.eReceipt_items_linear);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (CartTable cartTable : cartTableList) {
            View row = inflater.inflate(R.layout.item_e_receipt, itemsLinear, false);
            ((TextView) row.findViewById(R.id.item_eReceipt_name_txt)).setText(cartTable.getName());
            ((TextView) row.findViewById(R.id.item_eReceipt_quantity_txt)).setText("x " + cartTable.getQuantity());
            ((TextView) row.findViewById(R.id.item_eReceipt_price_txt)).setText(String.format(getString(R.string.jd_sytax), getGross(cartTable)));
            itemsLinear.addView(row);
        }
        ((TextView) findViewById(R.id.eReceipt_totalItems_txt)).setText(String.format(getString(R.string.item_syntax), dbm.totalNoofitemsincar()));
        ((TextView) findViewById(R.id.eReceipt_totalPrice_txt)).setText(String.format(getString(R.string.total_syntax), dbm.calculationForGrossPrice()));

        findViewById(R.id.eReceipt_confirm_btn).setOnClickListener(this);
    }

    /**
     * Quantity times unit price; a row that is not numeric counts as 0.
     */
    private double getGross(CartTable cartTable) {
        try {
            // Example: quantity "3" and price "1.250" give 3.75; a quantity such as "2.5" fails
            // integer parsing and the row counts as 0.
            return Integer.parseInt(cartTable.getQuantity().trim()) * Double.parseDouble(cartTable.getPrice().trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eReceipt_confirm_btn:
                // An empty cart stops with a toast; showNoInternetSnackBar must return true for
                // the order to go.
                if (cartTableList.size() == 0) {
                    showToast("No item selected");
                } else if (SampleUtil.showNoInternetSnackBar(mContext)) {
                    placeOrder();
                }
                break;
        }
    }

    private String encode(String value) {
        try {
            // A null value is sent as an empty parameter; UTF-8 is always supported on the Java
            // platform, so the catch is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Every value goes URL-encoded into the order_url query; the item rows go as their Gson JSON.
     * This screen has no payment step, so the order is sent as cash, not paid yet.
     */
    private void placeOrder() {
        // Computed once and placed in two parameters, so both carry the same amount.
        String grossTotal = String.valueOf(dbm.calculationForGrossPrice());
        // The encoded values are joined with URLS pieces in a fixed order; homeAddress fills both
        // the pickup and the delivery address slots.
        String url = URLS.order_url + encode(homeAddress)
                + URLS.order_url1 + encode(pickupDate)
                + URLS.order_url2 + encode(pickupTime)
                + URLS.order_url3 + encode(homeAddress)
                + URLS.order_url4 + encode(deliveryDate)
                + URLS.order_url5 + encode(deliveryTime)
                + URLS.order_url6 + encode(new Gson().toJson(cartTableList))
                + URLS.order_url7 + encode(deliveryNote)
                + URLS.order_url8 + encode(specialInstructions)
                + URLS.order_url9 + encode(grossTotal)
                + URLS.order_url10 + encode(sm.getUserId())
                + URLS.order_url11 + encode("cash")
                + URLS.order_url12 + encode("0")
                + URLS.order_url13 + encode(grossTotal)
                + URLS.order_url14 + encode("")
                + URLS.order_url15 + encode("")
                + URLS.order_url16 + encode("android")
                + URLS.order_url17 + encode(String.valueOf(cartTableList.size()))
                + URLS.order_url18 + encode(String.valueOf(dbm.totalNoofitemsincar()))
                + URLS.order_url19 + encode("0");
        Log.e("", "" + url);
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        sr = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Sucess", "" + response);
                vRemoveProgressDialog();
                OrderPlacedSetterGetter orderPlaced = null;
                try {
                    // Any parsing error leaves orderPlaced null, which the else branch reports
                    // with the general error text.
                    orderPlaced = new GsonBuilder().create().fromJson(response, OrderPlacedSetterGetter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only result 1 counts as placed; the server's msg, when non-empty, is shown in
                // either outcome.
                if (orderPlaced != null && orderPlaced.result == 1) {
                    if (!SampleUtil.isNullOrEmpty(orderPlaced.msg)) {
                        showToast(orderPlaced.msg);
                    }
                    // The order is placed, so the cart is emptied before going back to the main screen.
                    RealmManager.getInstance().deleteAllCartTables();
                    finishOrder();
                } else {
                    String msg = (orderPlaced == null || SampleUtil.isNullOrEmpty(orderPlaced.msg)) ? getString(R.string.general_Error) : orderPlaced.msg;
                    ShowDialog(getString(R.string.error), msg, getString(R.string.general_OK));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Sucess", "" + error.toString());
                vRemoveProgressDialog();
                ShowDialog(getString(R.string.error), getString(R.string.general_Server_Error), getString(R.string.general_OK));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body parameters are empty; all order data travels in the URL.
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The form content type matches the empty form body that getParams supplies.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // No retry, so the order is never sent twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With a 30000 ms timeout and no retry, an answer that does not arrive within about 30
        // seconds reaches the error listener.
        queue.add(sr);
    }

    /**
     * Clearing the task means Back cannot return to the basket screens of the placed order.
     */
    private void finishOrder() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
