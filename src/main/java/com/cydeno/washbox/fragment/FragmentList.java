/*
 * Shows a category's products, fetched from the server, in a RecyclerView. A caller named
 * "WashBoxFragment" gets a two-column grid with AdapterListForFragments; any other caller gets a
 * vertical list with AdapterListForPriceListFragment. newInstance packs the category id, main
 * category id and caller name into arguments, onCreate reads them back, and onCreateView binds
 * views through FragmentList$$ViewBinder before starting the request. Between onStart and onStop
 * the fragment listens for CartEvent on the default EventBus and redraws its rows. onResume
 * redraws them as well.
 */
package com.cydeno.washbox.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.AdapterListForFragments;
import com.cydeno.washbox.adapters.AdapterListForPriceListFragment;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.events.CartEvent;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentList extends BaseFragment {

    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Static, so every instance shares it; each onCreateView reopens the same preferences file.
     */
    public static SharedPreferences sharedpreferences;

    private String CategoryId;
    /**
     * The "" defaults stay only when no arguments bundle is set, keeping the name comparison off a
     * null receiver in that case.
     */
    private String main_category_id = "";
    private String callingFragmentName = "";

    // Bound by FragmentList$$ViewBinder
    RecyclerView listview;
    TextView list_noItemsFound_txt;
    ProgressBar list_items_ProgressBar;


    /**
     * The values travel in the arguments Bundle, so the platform restores them when it recreates
     * the fragment.
     */
    public static FragmentList newInstance(Context context, String categoryIdTxt, String main_category_id, String callingFragmentName) {
        FragmentList fragment = new FragmentList();
        Bundle args = new Bundle();
        args.putString("categoryIdTxt", categoryIdTxt);
        args.putString("main_category_id", main_category_id);
        args.putString("callingFragmentName", callingFragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            CategoryId = getArguments().getString("categoryIdTxt");
            main_category_id = getArguments().getString("main_category_id");
            callingFragmentName = getArguments().getString("callingFragmentName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Must run before anything touches listview, list_noItemsFound_txt or
        // list_items_ProgressBar, which are null until bound.
        ButterKnife.bind(this, rootView);

        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The request runs on every view creation, so returning to this fragment fetches the
        // products again.
        getProductRequest();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Redraws every visible row when a CartEvent is posted; the adapter is null until the first
     * successful response.
     */
    @Subscribe
    public void onEvent(CartEvent event) {
        Log.d("eventBust", "test");
        if (listview.getAdapter() != null)
            listview.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the calls, so events arrive
        // only while started and EventBus never sees a double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds rows on return, in case their displayed state changed while the fragment was
        // paused.
        if (listview.getAdapter() != null)
            listview.getAdapter().notifyDataSetChanged();
    }



    /**
     * ## Get Products Request Method
     */
    public void getProductRequest() {
        mServerManager.getViewProductRequest(main_category_id, CategoryId, new ResponseListener() {
            @Override
            public void onSuccessResponse(final ServerResponse response) {
                if (response != null) {
                    // Raw list from the response, passed unchanged to whichever adapter is chosen
                    // below.
                    final ArrayList productNewObjects = (ArrayList) response.getData();

                    // A response that arrives after the fragment was detached or lost its view is
                    // dropped; one that arrives while it is hidden still fills the list.
                    if (isAdded() && getView() != null) {
                        showList();
                        // new Handler() uses the looper of the thread running the callback; the
                        // adapter setup runs on a later pass of that looper.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            public void run() {
                                // Exact, case-sensitive match; a default "" name takes the
                                // linear-list branch.
                                if (callingFragmentName.equals("WashBoxFragment")) {
                                    listview.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    AdapterListForFragments adapterListForFragments = new AdapterListForFragments(mContext, productNewObjects, main_category_id);
                                    listview.setAdapter(adapterListForFragments);
                                    adapterListForFragments.notifyDataSetChanged();
                                } else {
                                    listview.setLayoutManager(new LinearLayoutManager(getContext()));
                                    final AdapterListForPriceListFragment adapterListForFragments = new AdapterListForPriceListFragment(mContext, productNewObjects, main_category_id);
                                    listview.setAdapter(adapterListForFragments);
                                    adapterListForFragments.notifyDataSetChanged();
                                }

                                // An empty product list shows the "no items" text instead of the
                                // list.
                                if (productNewObjects.size() == 0) {
                                    list_noItemsFound_txt.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    list_noItemsFound_txt.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailedResponse(ServerResponse response) {
                super.onFailedResponse(response);
                // The empty state appears only if nothing has loaded yet, so a failed refetch
                // keeps the items already shown; it also hides the spinner.
                if (isAdded() && getView() != null
                        && (listview.getAdapter() == null || listview.getAdapter().getItemCount() == 0)) {
                    list_noItemsFound_txt.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    list_items_ProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the loading spinner and reveals the list before the posted runnable sets the adapter.
     */
    private void showList() {
        list_items_ProgressBar.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

}
