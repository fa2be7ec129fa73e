/*
 * Shows the receipt for one past order. onCreate inflates the layout, init looks up the receipt
 * views, and getData then reads the order's values from the launching Intent and writes them into
 * those views. Item rows go into a RecyclerView, and the status string decides which of three
 * progress images change. When a promo object was passed, the stored total is reduced through
 * getTotalDesc and getTotalAfterDesc. TotalSum, promoCodeModel and orderModel are filled only in
 * getData, so the discount helpers give correct results only once it has stored them. The back
 * image and the delete button both just close the screen.
 */
package com.cydeno.washbox.ordersHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.ItemModel;
import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.ItemOrderDetailsAdapter;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.settergetter.OrderModel;

import java.util.ArrayList;

public class OrderHistoryDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ItemOrderDetailsAdapter adapter;
    private Context context;
    // variables that are related to receipt
    private TextView pickUpTimeText, pickUpDateCalender, dropOffTimeText, dropOffDateCalender;
    private TextView TotalQuantityText, DeliveryDateText, TotalPriceText, OrderNumberText;
    private ScrollView scrollView;
    private TextView promoNameEdit, promoDescTotalEdit, labelTotal;
    /**
     * Holds the raw price string from the Intent, copied in getData. The discount helpers parse it
     * as a double, so it must hold a number before they run.
     */
    private String TotalSum = "";
    /**
     * Stays null unless the Intent carried "promoObj", and that null check is what decides whether
     * the promo row is shown.
     */
    private PromoCodeModel promoCodeModel;
    private LinearLayout promoLinear;
    private ImageView orderArrivingImageView;
    private ImageView orderdeliveredImageView;
    private ImageView orderInProgressImageView;
    private OrderModel orderModel;

    /**
     * Scales the value up by 10^places, rounds it to the nearest whole number and scales it back
     * down. For example, round(3.14159, 2) gives 314.159, which rounds to 314, and the result is
     * 3.14. A negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_progress_order_layout);
        // Keeps this activity as the context for string and drawable lookups in getData.
        context = OrderHistoryDetailsActivity.this;
        // init has to run first because getData writes into the views that init finds.
        init();
        getData();
    }

    private void init() {
        initToolbar();
        scrollView = findViewById(R.id.orderDatails_ScrollView);
        TotalQuantityText = findViewById(R.id.nmbr_of_items);
        DeliveryDateText = findViewById(R.id.delivery_date);
        TotalPriceText = findViewById(R.id.cost);
        OrderNumberText = findViewById(R.id.order_no);
        pickUpTimeText = findViewById(R.id.orderTime_TextView);
        pickUpDateCalender = findViewById(R.id.orderDate_TextView);
        dropOffTimeText = findViewById(R.id.orderTime__dropOff_TextView);
        dropOffDateCalender = findViewById(R.id.orderDate_dropOff_TextView);
        orderInProgressImageView = findViewById(R.id.orderInProgressImageView);
        orderArrivingImageView = findViewById(R.id.orderArrivingImageView);
        orderdeliveredImageView = findViewById(R.id.orderdeliveredImageView);
        promoLinear = findViewById(R.id.orderDatails_Promo_linear);
        promoNameEdit = findViewById(R.id.receipt_promoCodeName_txt);
        promoDescTotalEdit = findViewById(R.id.receipt_totalPromoCode_txt);
        labelTotal = findViewById(R.id.total_txt_label);
        // The delete button is wired to this activity's onClick, which only finishes the screen.
        findViewById(R.id.orderDetails_delete_button).setOnClickListener(this);

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title_TextView);
        title.setText(getString(R.string.your_orders));
        ImageView back = toolbar.findViewById(R.id.toolbar_back_ImageView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecycler(ArrayList<ItemModel> item_list) {
        // An empty list skips the RecyclerView setup entirely, so no adapter is attached.
        if (item_list.size() != 0) {
            recyclerView = findViewById(R.id.orderDetails_RecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new ItemOrderDetailsAdapter(mContext, item_list);
            recyclerView.setAdapter(adapter);
            // Turns off the list's own nested scrolling so that it moves together with the
            // enclosing ScrollView.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Turns the promo's percent string into a fraction, applies it to TotalSum and rounds the
     * result to two decimals. For example, a discount of "10" on a total of "25" gives 0.1 × 25 =
     * 2.5.
     */
    private Double getTotalDesc() {
        Double promo = Double.parseDouble(promoCodeModel.getDiscount()) / 100;
        return round(Double.valueOf(TotalSum) * promo, 2);
    }

    /**
     * Subtracts the rounded discount from the parsed total. With the numbers above, 25 − 2.5 =
     * 22.5.
     */
    private Double getTotalAfterDesc() {
        return Double.parseDouble(TotalSum) - getTotalDesc();
    }

    private void getData() {
        Intent incomingIntent = getIntent();
        String OrderNumber = incomingIntent.getStringExtra("OrderNumber");
        String PickUpDate = incomingIntent.getStringExtra("PickUpDate");
        String PickUpTime = incomingIntent.getStringExtra("PickUpTime");
        String dropOffDate = incomingIntent.getStringExtra("dropOffDate");
        String dropOffTime = incomingIntent.getStringExtra("dropOffTime");
        String orderDate = incomingIntent.getStringExtra("orderDate");
        String TotalQuantity = incomingIntent.getStringExtra("TotalQuantity");
        String TotalPrice = incomingIntent.getStringExtra("TotalPrice");
        String status = incomingIntent.getStringExtra("status");
        ArrayList<ItemModel> itemlist;
        if (incomingIntent.hasExtra("itemList")) {
            // The list is read back from the Intent's extras as the serialized ArrayList that the
            // caller put there.
            itemlist = (ArrayList<ItemModel>) getIntent().getExtras().getSerializable("itemList");
            initRecycler(itemlist);
        }
        // if he has discount
        if (incomingIntent.hasExtra("promoObj")) {
            promoCodeModel = (PromoCodeModel) incomingIntent.getSerializableExtra("promoObj");
        }
        if (incomingIntent.hasExtra("orderObj")) {
            orderModel = (OrderModel) incomingIntent.getSerializableExtra("orderObj");
        }
        OrderNumberText.setText(OrderNumber);
        DeliveryDateText.setText(orderDate);
        TotalQuantityText.setText(TotalQuantity);
        // A quantity of "0" or "0.0" hides the total label and shows "TBD" instead of a price. Any
        // other value shows the price followed by the currency string.
        if (TotalQuantity.equals("0") || TotalQuantity.equals("0.0")) {
            labelTotal.setVisibility(View.GONE);
            TotalPriceText.setText("TBD");
        } else TotalPriceText.setText(TotalPrice + context.getString(R.string.jd));
        pickUpTimeText.setText(PickUpTime);
        pickUpDateCalender.setText(PickUpDate);
        dropOffTimeText.setText(dropOffTime);
        dropOffDateCalender.setText(dropOffDate);
        // Stores the price for getTotalDesc and getTotalAfterDesc, which read it later in this
        // same method.
        TotalSum = TotalPrice;
        // Each branch swaps more of the progress images, building on the one before. Statuses "2",
        // "6", "7" and "8" change only the in-progress image, "3" also changes the arriving image,
        // and "4" changes all three. Any other status leaves the layout's default images as they
        // are.
        if (status.equals("2") || status.equals("6") || status.equals("7") || status.equals("8")) {
            orderInProgressImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.in_process_inprograces));

        } else if (status.equals("3")) {
            orderInProgressImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.in_process_inprograces));
            orderArrivingImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_arriving_inprograces));

        } else if (status.equals("4")) {
            orderInProgressImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.in_process_inprograces));
            orderArrivingImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_arriving_inprograces));
            orderdeliveredImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.delivered_1));

        }
        // This block runs last so that its discounted total replaces the plain price set above.
        if (promoCodeModel != null) {
            promoLinear.setVisibility(View.VISIBLE);
            promoNameEdit.setText(promoCodeModel.getName());
            promoDescTotalEdit.setText(promoCodeModel.getDiscount() + "%");
            // Only when is_total is something other than 1 is the price replaced by the discounted
            // total, formatted with the jd_sytax string. Otherwise the price from the Intent
            // stays, while the promo name and percent are still shown.
            if (orderModel.getIs_total() != 1)
                TotalPriceText.setText(String.format(getString(R.string.jd_sytax), getTotalAfterDesc()));
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.orderDetails_delete_button) {
            finish();
        }

    }
}
