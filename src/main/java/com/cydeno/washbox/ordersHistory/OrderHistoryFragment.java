/*
 * Lists the user's past orders and opens one when it is tapped. init builds the list adapter and,
 * when the session check passes, requests the order history; the response either fills the adapter
 * or reveals the empty-state text. Tapping a row packs that order's fields into an Intent for
 * OrderHistoryDetailsActivity under the keys that activity reads. Returning from that screen, like
 * a swipe, calls onRefresh to fetch the list again.
 */
package com.cydeno.washbox.ordersHistory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydeno.washbox.OnItemClickListener;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.OrderListAdapter;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.NO_Data_Setter;
import com.cydeno.washbox.settergetter.OrderModel;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryFragment extends BaseFragment implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static ImageView collectedimage, notcollectedimage, deliveredimage, notdeliveredimage;
    public static View deliveredpink = null, deliveredgray = null, collectedpink = null, collectedgray = null, placedpink = null, placedgray = null;
    /**
     * Request code for the details screen, matched again in onActivityResult.
     */
    private final int ORDER_FRAGMENT_INTENT = 90;
    private RecyclerView orderlist;
    private OrderListAdapter ordersListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noOrders;
    private NO_Data_Setter no_data_setter = new NO_Data_Setter();
    private SessionManager sm;
    private String userid;

    public OrderHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history_layout, container, false);
        init(view);
        return view;
    }


    private void init(View view) {
        // The session is read here, before anything else that depends on it.
        sm = new SessionManager(mContext);
        orderlist = view.findViewById(R.id.orderHistory_RecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.orderHistory_SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this);
        noOrders = view.findViewById(R.id.orderHistory_TextView);
        // The adapter is attached before any request goes out, so the response always has a list
        // to update.
        setAdapter();
        // Only when checkLogin returns false is the user id read from the session details and the
        // history requested. Otherwise the list stays empty.
        if (!sm.checkLogin()) {
            HashMap<String, String> user = sm.getUserDetails();
            userid = user.get("userid");
            getMyOrderHistory();
        }

    }

    private void setAdapter() {
        orderlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersListAdapter = new OrderListAdapter(mContext, this);
        orderlist.setAdapter(ordersListAdapter);
    }


    private void getMyOrderHistory() {
        // Without a network the request is never sent. The snackbar is shown, a running refresh
        // spinner is stopped, and the empty-state text appears.
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
            mServerManager.getOrderHistory(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {
                    Log.i("getOrderHistory", "onSuccessResponse");
                    // The response data is cast to a list of OrderModel. An empty list reveals the
                    // empty-state text.
                    if (((ArrayList<OrderModel>) response.getData()).size() > 0) {
                        ordersListAdapter.updateList((ArrayList<OrderModel>) response.getData());
                    } else noOrders.setVisibility(View.VISIBLE);
                    // This runs after both branches, so an empty result also replaces whatever the
                    // adapter held before.
                    ordersListAdapter.updateList((ArrayList<OrderModel>) response.getData());
                    vRemoveProgressDialog();
                    // Stops the swipe spinner, which is running only when the load came from
                    // onRefresh.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    super.onFailedResponse(response);
                    Log.i("getOrderHistory", "onFailedResponse");

                    vRemoveProgressDialog();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A failed request shows the empty-state text after the dialog and spinner are
                    // cleared.
                    noOrders.setVisibility(View.VISIBLE);
                }
            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            noOrders.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Each extra is read from the order at the tapped position. The key names have to match
        // the ones getData reads in the details screen.
        Intent intent = new Intent(mContext, OrderHistoryDetailsActivity.class);
        intent.putExtra("OrderNumber", ordersListAdapter.getOrderModelArrayList().get(position).getOrder_id());
        intent.putExtra("PickUpDate", ordersListAdapter.getOrderModelArrayList().get(position).getPickup_date());
        intent.putExtra("PickUpTime", ordersListAdapter.getOrderModelArrayList().get(position).getPickup_time());
        intent.putExtra("dropOffDate", ordersListAdapter.getOrderModelArrayList().get(position).getDelivery_date());
        intent.putExtra("dropOffTime", ordersListAdapter.getOrderModelArrayList().get(position).getDelivery_time());
        intent.putExtra("orderDate", ordersListAdapter.getOrderModelArrayList().get(position).getOrderDate());
        intent.putExtra("TotalQuantity", ordersListAdapter.getOrderModelArrayList().get(position).getTotal_quantity());
        intent.putExtra("TotalPrice", ordersListAdapter.getOrderModelArrayList().get(position).getTotal_price());
        intent.putExtra("status", ordersListAdapter.getOrderModelArrayList().get(position).getOrder_status());
        intent.putExtra("itemList", ordersListAdapter.getOrderModelArrayList().get(position).getItemModelArrayList());
        // The promo extra is added only when it is non-null, because the details screen uses
        // hasExtra("promoObj") to decide whether to show the discount.
        if (ordersListAdapter.getOrderModelArrayList().get(position).getPromoModel() != null)
            intent.putExtra("promoObj", ordersListAdapter.getOrderModelArrayList().get(position).getPromoModel());
        // The details screen reads it back with getSerializableExtra.
        intent.putExtra("orderObj", ordersListAdapter.getOrderModelArrayList().get(position));
        startActivityForResult(intent, ORDER_FRAGMENT_INTENT);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner even when this is called from code rather than from a swipe, and hides
        // the empty-state text until the new result arrives.
        swipeRefreshLayout.setRefreshing(true);
        noOrders.setVisibility(View.GONE);
        getMyOrderHistory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the details screen triggers a reload, including a plain back press.
        if (requestCode == ORDER_FRAGMENT_INTENT) {
            onRefresh();
        }
    }


}
