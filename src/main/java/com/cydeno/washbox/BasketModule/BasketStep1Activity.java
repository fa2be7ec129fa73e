/*
 * Shows the cart as a list loaded from RealmManager, reads the item count and gross price from
 * DBManager, and works out a delivery charge from that price. The adapter gets this activity as
 * its listener, so it can call calculateTotalItemCount, which closes the screen once the cart is
 * empty. The Next button reads the totals again and passes them, the computed delivery price and
 * the notes to BasketDeliveryStep2Activity. The clear menu item deletes every cart row in Realm
 * and closes the screen.
 */
package com.cydeno.washbox.BasketModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.BasketRecyclerAdapter;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BasketStep1Activity extends BaseFragmentActivity implements BasketRecyclerAdapter.onCardsListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private EventBus bus = EventBus.getDefault();
    private RecyclerView mRecyclerView;
    private BasketRecyclerAdapter mAdapter;
    private DBManager dbManager;
    private TextView basketTotalItemsTxt, basketTotalPriceTxt, txt_DeliveryPriceTxt, txt_DeliveryItemsTxt;
    private EditText basketAddNotes;
    private Button basketNextButton;
    /**
     * Gross price at or above which delivery is free. Below it the charge is never more than 2.
     */
    private double minDeliveryToGoFree = 7;
    /**
     * Delivery charge from the last calculateTotalItemCount run, sent to the next step. It is
     * stored unrounded even when the display shows it rounded.
     */
    private double yourDeliveryPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_step1);
        dbManager = new DBManager(mContext);

        addToolbar(R.id.toolbar, "", true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView activityNameTextView = toolbar.findViewById(R.id.toolbar_title_TextView);
        activityNameTextView.setText(getString(R.string.your_basket_activity));

        initViews();
        setLinearRecyclerView();

        // Copies the Realm cart rows into a new list before handing them to the adapter.
        ArrayList<CartTable> cartTables = new ArrayList<>(RealmManager.getInstance().getAllCartTables());
        mAdapter.updateList(cartTables);

        // Runs once here to fill in the totals, or to close the screen if the cart is empty.
        calculateTotalItemCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Deletes through RealmManager only, and the screen then closes instead of
                // refreshing.
                RealmManager.getInstance().deleteAllCartTables();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.basket_recyclerView);
        basketTotalItemsTxt = findViewById(R.id.basket_total_items_txt);
        basketTotalPriceTxt = findViewById(R.id.basket_total_price_txt);
        txt_DeliveryItemsTxt = findViewById(R.id.basket_DeliveryTotalItems_txt);
        txt_DeliveryPriceTxt = findViewById(R.id.basket_DeliveryTotalPrice_txt);
        basketAddNotes = findViewById(R.id.basket_add_notes);
        basketNextButton = findViewById(R.id.basket_next_button);
        basketNextButton.setOnClickListener(this);
    }

    private void setLinearRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // Passing this activity as the listener lets the adapter call calculateTotalItemCount and
        // onCardClicked.
        mAdapter = new BasketRecyclerAdapter(mContext, this, dbManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCardClicked(View v, CartTable cartTable) {

    }

    @Override
    public void onRefresh() { }

    @Override
    public void calculateTotalItemCount() {
        int itemCount = dbManager.totalNoofitemsincar();
        double sum = dbManager.calculationForGrossPrice();
        // Closes the screen only when both the database count and the adapter's list are empty.
        if (itemCount == 0 && mAdapter.getItemCount() == 0){
            finish();
        }else {
            basketTotalItemsTxt.setText(String.format(getString(R.string.item_syntax), itemCount));
            basketTotalPriceTxt.setText(String.format(getString(R.string.total_syntax), sum));

            // With a threshold of 7: a sum below 5 pays a flat 2 (sum 3 gives 2). From 5 up to
            // just under 7, the fee brings the order up to exactly 7 (sum 5.5 gives 1.5). A sum of
            // 7 or more is free.
            if (sum < minDeliveryToGoFree) {
                double itemPrice = 2;
                if (sum + itemPrice < minDeliveryToGoFree) {
                    yourDeliveryPrice = itemPrice;
                    txt_DeliveryPriceTxt.setText(String.format(getString(R.string.jd_sytax), yourDeliveryPrice));
                } else {
                    double remain = minDeliveryToGoFree - sum;
                    // Only the displayed value is rounded to two places; yourDeliveryPrice keeps
                    // the raw difference.
                    txt_DeliveryPriceTxt.setText(String.format(getString(R.string.jd_sytax), round(remain, 2)));
                    yourDeliveryPrice = remain;
                }
            } else {
                txt_DeliveryPriceTxt.setText(R.string.free);
                yourDeliveryPrice = 0;
            }
        }
    }

    /**
     * Scales by 10^places, rounds half up with Math.round, then scales back. For example,
     * round(1.456, 2) gives 145.6, then 146, then 1.46. Negative places throw
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basket_next_button:
                Intent orderStep2Activity = new Intent(mContext, BasketDeliveryStep2Activity.class);
                // Count and gross price are read again from DBManager rather than from the
                // displayed text, while the delivery price comes from the last calculation.
                orderStep2Activity.putExtra("ItemCount", dbManager.totalNoofitemsincar());
                orderStep2Activity.putExtra("TotalSum", dbManager.calculationForGrossPrice());
                // Sent as a String, unlike the numeric count and sum extras.
                orderStep2Activity.putExtra("DeliveryPrice", String.valueOf(yourDeliveryPrice));
                orderStep2Activity.putExtra("CleaningNotes", basketAddNotes.getText().toString());
                startActivity(orderStep2Activity);
                break;
        }
    }
}
