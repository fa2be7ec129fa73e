/*
 * Lists the user's saved addresses and lets them be added, edited or deleted. On creation it loads
 * the list from the server into AddressAdapter and fetches the available locations, starting from
 * the copy cached in RealmManager. Those locations go to MapActivity for both adding and editing.
 * Results from MapActivity reload the list and may carry a message, which onResume shows in a
 * dialog. A long press asks for confirmation, then deletes on the server and reloads. The msg
 * field links these steps: results and deletions set it, and confirming its dialog clears it.
 */
package com.cydeno.washbox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.AddressAdapter;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.SampleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment implements AddressAdapter.AddressCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView addressRecyclerView;
    private AddressAdapter addressAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button addAddressButton;
    /**
     * The two request codes are passed to startActivityForResult. onActivityResult does not tell
     * them apart and reacts only to the result code.
     */
    private final int INTENT_REQUEST_CODE_EDIT_ADDRESS = 101;
    private final int INTENT_REQUEST_CODE_ADD_ADDRESS = 102;
    /**
     * Holds the Realm cache from init until getAvailableLocation succeeds and replaces it.
     * Whichever list is current at click time is sent to MapActivity.
     */
    private List<AvailableLocationModel> availableLocationModelList;
    /**
     * While non-empty, every onResume shows it in a dialog, and pressing that dialog's positive
     * button clears it.
     */
    private String msg;
    /**
     * Shown when the list is empty or fails to load. onRefresh hides it again before each reload.
     */
    private TextView noLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_fragment, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        addAddressButton = view.findViewById(R.id.addressFragment_add_Button);
        addAddressButton.setOnClickListener(this);
        addressRecyclerView = view.findViewById(R.id.addressFragment_recyclerView);
        addressAdapter = new AddressAdapter(mContext, this);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        addressRecyclerView.setAdapter(addressAdapter);
        swipeRefreshLayout = view.findViewById(R.id.addressFragment_SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Reading the cache first means MapActivity gets a list even if the server call never
        // succeeds.
        availableLocationModelList = RealmManager.getInstance().getAllAvailableLocationModels();
        noLocation = view.findViewById(R.id.addressFragment_TextView);
        // Without a network nothing is requested, a snackbar is shown and the refresh spinner is
        // stopped.
        if (SampleUtil.isNetworkAvailable(mContext)) {
            getAddressList();
            getAvailableLocation();
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getAddressList() {
        // The spinner is turned on for every load, and both callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        mServerManager.getLocationRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                // The data is cast to ArrayList<AddressModel>. A non-empty list replaces the
                // adapter's rows, while an empty one only shows noLocation and leaves the
                // adapter's current rows in place.
                if (((ArrayList<AddressModel>) serverResponseData.getData()).size() > 0) {
                    addressAdapter.updateAddressList((ArrayList<AddressModel>) serverResponseData.getData());
                } else {
                    noLocation.setVisibility(View.VISIBLE);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse serverResponseData) {
                super.onFailedResponse(serverResponseData);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                noLocation.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getAvailableLocation() {
        // Only the success callback is overridden, and on success the list from init is replaced
        // with the server's.
        mServerManager.getAvailableLocation(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                availableLocationModelList = (ArrayList<AvailableLocationModel>) serverResponseData.getData();
            }
        });
    }

    @Override
    public void onAddressItemClick(int position) {
        Intent intent = new Intent(mContext, MapActivity.class);
        // The address is taken by position from the adapter's current list. The "from" extra marks
        // an edit here, while the add button sends "add".
        intent.putExtra("addressObj", addressAdapter.getAddressList().get(position));
        intent.putExtra("availableLocations", (Serializable) availableLocationModelList);
        intent.putExtra("from", "edit");
        startActivityForResult(intent, INTENT_REQUEST_CODE_EDIT_ADDRESS);
    }

    @Override
    public void onAddressItemLongClick(final int position) {
        // Passing true with the row's position makes the positive button delete that row instead
        // of just closing the dialog.
        showPopDialog(getString(R.string.delete_address), getString(R.string.yes), getString(R.string.no), true, position);
    }

    @Override
    public void onRefresh() {
        noLocation.setVisibility(View.GONE);
        // The null check and the isRefreshing guard skip re-setting the spinner when the swipe
        // gesture has already turned it on.
        if (null != swipeRefreshLayout && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        getAddressList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressFragment_add_Button:
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra("availableLocations", (Serializable) availableLocationModelList);
                intent.putExtra("from", "add");
                startActivityForResult(intent, INTENT_REQUEST_CODE_ADD_ADDRESS);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK keeps the "msg" extra when present, RESULT_CANCELED clears msg, and both
        // reload the list. Any other result code does nothing. The host calls onActivityResult
        // before onResume, so a message set here is shown right after.
        if (resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("msg")) {
                msg = data.getExtras().getString("msg");
            }
            onRefresh();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            msg = "";
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so an unconfirmed message keeps coming back until its
        // positive button is pressed.
        if (!SampleUtil.isNullOrEmpty(msg)) {
            showPopDialog(msg, getString(R.string.ok), "", false, 0);
        }
    }

    /**
     * Shared by the delete confirmation and the plain message dialogs; isDeleteMsg decides what
     * the positive button does.
     */
    private void showPopDialog(String message, String btnText1, String btnText2, final boolean isDeleteMsg, final int posForDelete) {

        ShowDialog("", message, btnText1, btnText2, new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
                if (isDeleteMsg) {
                    deleteAddress(posForDelete);
                } else {
                    // Clearing msg stops onResume from showing the same message again.
                    msg = "";
                }
            }

            @Override
            public void onNegativeClickListener(DialogInterface dialog) {
                super.onNegativeClickListener(dialog);
                dialog.dismiss();
            }
        });
    }

    private void deleteAddress(final int posForDelete) {
        if (SampleUtil.isNetworkAvailable(mContext)) {
            vShowProgressDialog(getString(R.string.general_PleaseWait), false);
            // Deletes using the id of the row at the position captured at long-press time.
            mServerManager.deleteLocationRequest(addressAdapter.getAddressList().get(posForDelete).getId(), new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse serverResponseData) {
                    vRemoveProgressDialog();
                    // The server's message is read through getErrorMsg even on success. The row is
                    // removed and the list reloaded only when that message is non-empty.
                    msg = serverResponseData.getErrorMsg();
                    if (!SampleUtil.isNullOrEmpty(msg)) {
                        addressAdapter.deleteItemFromList(posForDelete);
                        onRefresh();
                        // msg already holds this text, so if the dialog is left without
                        // confirming, onResume shows it again.
                        showPopDialog(msg, getString(R.string.ok), "", false, 0);
                    }
                }

                @Override
                public void onFailedResponse(ServerResponse serverResponseData) {
                    super.onFailedResponse(serverResponseData);
                    vRemoveProgressDialog();
                }
            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }
}
