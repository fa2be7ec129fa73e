/*
 * Lets a driver confirm a pickup or a delivery for one order, which arrives in the
 * "selectedOrderModel" extra. onCreate reads that order, lists its items and fills the delivery
 * notes box. For a delivery it also hides the missing-items button and relabels the confirm
 * button. A button click picks a status code, and updateOrderStatusRequest sends it to the server
 * only while the order is in one of three on-the-way states. On success it shows a toast, opens
 * the feedback screen after a pickup, returns RESULT_OK and closes.
 */
package com.cydeno.washbox.driver_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.AccountModule.DriverFeedBackActivity;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.ItemModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.ItemOrderDetailsAdapter;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

import java.util.ArrayList;

public class DriverConfirmOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button confirmOrderButton, confirmMissingButton;
    private RecyclerView mRecyclerView;
    /**
     * The order being confirmed; its isPickUp flag and its status decide which buttons show and
     * whether the server request is sent.
     */
    private DriverOrderObject selectedOrderModel;
    private ItemOrderDetailsAdapter mAdapter;
    private EditText edtDeliveryNotes;
    private TextView txtDeliveryNotesLabel;
    private SessionManager sm;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_confirm);

        sm = new SessionManager(mContext);
        // The toolbar helper gets an empty title; the title text is set on the toolbar's own
        // TextView just below.
        addToolbar(R.id.toolbar, "", true);
        TextView txt = findViewById(R.id.toolbar_title_TextView);
        txt.setText(R.string.title_confirm);

        // Views must be bound before the extras are read, because filling the list and the notes
        // writes into them.
        init();


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("selectedOrderModel")) {

                selectedOrderModel = (DriverOrderObject) extras.getSerializable("selectedOrderModel");
                // Copies the item details into a new list for the adapter.
                initRecycler(new ArrayList<>(selectedOrderModel.getItemdetails()));
                if (selectedOrderModel != null)
                    setNotesDelivery(selectedOrderModel);



            }
        } else {
            // Without extras a blank order is used, so the button checks below still have an
            // object to read.
            selectedOrderModel = new DriverOrderObject();
        }

        // Only a delivery changes the buttons; a pickup keeps both buttons and the layout's
        // labels.
        if (!selectedOrderModel.isPickUp()) {
            confirmMissingButton.setVisibility(View.GONE);
            confirmOrderButton.setText("Delivered");
        }


    }

    private void setNotesDelivery(DriverOrderObject selectedOrderModel) {
        // Notes are forced open when the price string is exactly "0" or "0.0" or the quantity is
        // exactly "0" or "00"; other spellings such as "0.00" go to the else branch. For price
        // "15", quantity "0" and notes "Gate", the text becomes "Gate", a blank line, the skipped
        // note, any promo line, then "15" followed by the surcharge note.
        if (selectedOrderModel.getTotal_prize().equals("0") || selectedOrderModel.getTotal_prize().equals("0.0") ||
                selectedOrderModel.getTotal_quantity().equals("0") || selectedOrderModel.getTotal_quantity().equals("00")) {


            setVisibilityForNotes(true);
            String deliveryNotes = "";
            if (!SampleUtil.isNullOrEmpty(selectedOrderModel.getDelivery_notes()))
                deliveryNotes = selectedOrderModel.getDelivery_notes() + "\n\n";
            deliveryNotes += getString(R.string.driver_notes_skipped);
            if (selectedOrderModel.getPromoCodeModel() != null) {
                deliveryNotes += getString(R.string.promo_code);
                // The promo line is the name, two spaces, the discount and a percent sign, ending
                // in a newline.
                deliveryNotes += selectedOrderModel.getPromoCodeModel().getName() + "  " + selectedOrderModel.getPromoCodeModel().getDiscount() + "%\n";

            }

            // A surcharge line is added only when the price itself is nonzero, that is, when only
            // the quantity test matched.
            if (!selectedOrderModel.getTotal_prize().equals("0") && !selectedOrderModel.getTotal_prize().equals("0.0")) {
                deliveryNotes += selectedOrderModel.getTotal_prize() + getString(R.string.driver_notes_surcharge);

            }

            edtDeliveryNotes.setText(deliveryNotes);
        } else {

            // With nonzero totals the box shows only when the order has notes of its own, and then
            // only those notes.
            if (!SampleUtil.isNullOrEmpty(selectedOrderModel.getDelivery_notes())) {
                setVisibilityForNotes(true);
                edtDeliveryNotes.setText(selectedOrderModel.getDelivery_notes());

            } else {
                setVisibilityForNotes(false);
            }


        }

    }

    private void setVisibilityForNotes(boolean shown) {
        if (shown) {
            // The label and the field are always shown or hidden together.
            txtDeliveryNotesLabel.setVisibility(View.VISIBLE);
            edtDeliveryNotes.setVisibility(View.VISIBLE);

        } else {

            txtDeliveryNotesLabel.setVisibility(View.GONE);
            edtDeliveryNotes.setVisibility(View.GONE);


        }
    }


    private void init() {
        confirmOrderButton = findViewById(R.id.confirm_Order_button);
        confirmOrderButton.setOnClickListener(this);
        confirmMissingButton = findViewById(R.id.confirm_missing_button);
        confirmMissingButton.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.confirm_RecyclerView);
        txtDeliveryNotesLabel = findViewById(R.id.confirm_delivery_notes_label_txt);
        edtDeliveryNotes = findViewById(R.id.confirm_delivery_notes_edt);


    }


    private void initRecycler(ArrayList<ItemModel> orderModels) {


        // An empty item list leaves the RecyclerView without a layout manager or adapter, so it
        // shows nothing and mAdapter stays null.
        if (orderModels.size() != 0) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ItemOrderDetailsAdapter(mContext, orderModels);
            mAdapter.setShownItemsCount(true);
            mRecyclerView.setAdapter(mAdapter);
        }

    }


    // Status codes sent to the server: "6" picked up, "7" missing items, "4" delivered
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirm_Order_button:
                // The confirm button sends "6" for a pickup and "4" for a delivery. The missing
                // button is hidden for deliveries, so "7" is sent only for pickups.
                if (selectedOrderModel.isPickUp())
                    updateOrderStatusRequest("6", selectedOrderModel.getOrder_id());
                else
                    updateOrderStatusRequest("4", selectedOrderModel.getOrder_id());

                break;
            case R.id.confirm_missing_button:

                updateOrderStatusRequest("7", selectedOrderModel.getOrder_id());

                break;


        }


    }

    private void updateOrderStatusRequest(String order_status, String orderId) {

        // The request is sent only while the order is PickupOnTheWay, OrderArriving or
        // readyForDelivery; in any other state the driver sees the update_to_my_way message and
        // nothing is sent.
        if (selectedOrderModel.getOrder_status() == DriverOrderObject.OrderStatus.PickupOnTheWay || selectedOrderModel.getOrder_status() == DriverOrderObject.OrderStatus.OrderArriving
                || selectedOrderModel.getOrder_status() == DriverOrderObject.OrderStatus.readyForDelivery) {

            // The progress dialog is shown before the call and removed in both callbacks.
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
            mServerManager.updateOrderStatusRequest(order_status, orderId, new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {

                    vRemoveProgressDialog();

                    // The toast depends on which code was sent; any other code gets no toast but
                    // still takes the finishing steps below.
                    if (order_status.equals("6")) {
                        showToast(getString(R.string.status_confirmed));
                        // After the pickup the driver rates the customer and confirms the address details.
                        startActivity(new Intent(mContext, DriverFeedBackActivity.class)
                                .putExtra("order_id", orderId).putExtra("user_id", selectedOrderModel.getUser_id()));
                    }
                    else if (order_status.equals("7"))
                        showToast(getString(R.string.status_missing));
                    else if (order_status.equals("4"))
                        showToast(getString(R.string.status_delivered));

                    // Hands the launching intent back with an empty "key" extra, so the caller
                    // gets RESULT_OK after every successful update; then this screen closes.
                    Intent intent = getIntent();
                    intent.putExtra("key", "");
                    setResult(RESULT_OK, intent);

                    finish();

                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    super.onFailedResponse(response);
                    // On failure the screen stays open with its buttons, so the driver can try
                    // again.
                    vRemoveProgressDialog();
                    showToast(getString(R.string.someThing_error));
                }
            });
        } else {
            showToast(getString(R.string.update_to_my_way));
        }

    }

}
