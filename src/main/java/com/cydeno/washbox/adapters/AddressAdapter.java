/*
 * Shows saved addresses as a RecyclerView list, one row per AddressModel, showing only its name,
 * and passes taps and long presses on a row to an AddressCallback supplied by the host. The
 * adapter keeps one list instance for its whole life. updateAddressList and deleteItemFromList
 * change that list in place and then refresh every row, and getAddressList hands out the same
 * instance. Each view holder registers itself as both the click and the long-click listener on the
 * row, its name text and its inner layout, so a press anywhere on the row reports that row's
 * adapter position.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;

import java.util.ArrayList;

public class AddressAdapter  extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private ArrayList<AddressModel> addressList;
    private AddressCallback addressCallback;

    public  AddressAdapter(Context context, AddressCallback addressCallback) {
        this.mContext = context;
        this.addressCallback = addressCallback;
        addressList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = layoutInflater.inflate(R.layout.address_item_layout, parent, false);
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // Check which ViewHolder is coming
        if (holder instanceof AddressViewHolder) {
            // The position indexes addressList directly, so the list must not change without a
            // notify before the next bind.
            AddressModel address = addressList.get(position);
            holder.nameEdit.setText(address.getName());
        }
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public ArrayList<AddressModel> getAddressList() {
        return addressList;
    }

    /**
     * Copies the elements of newList into the existing list rather than keeping newList, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void updateAddressList(ArrayList<AddressModel> newList) {
        this.addressList.clear();
        addressList.addAll(newList);
        notifyDataSetChanged();
    }

    public void deleteItemFromList(int position) {
        addressList.remove(position);
        // Refreshes all rows rather than one, so every row after the removed one is rebound at its
        // new position.
        notifyDataSetChanged();
    }

    // The interface for the Address item.
    public interface AddressCallback {
        void onAddressItemClick(int position);
        void onAddressItemLongClick(int position);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    ,  View.OnLongClickListener{

        TextView nameEdit;
        LinearLayout mlLinearLayout;
        public AddressViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.address_location_name_TextView);
            mlLinearLayout = itemView.findViewById(R.id.address_location_LinearLayout);
            itemView.setOnClickListener(this);
            nameEdit.setOnClickListener(this);
            mlLinearLayout.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            nameEdit.setOnLongClickListener(this);
            mlLinearLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is passed to the callback unchanged.
            addressCallback.onAddressItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            addressCallback.onAddressItemLongClick(getAdapterPosition());
            // Consumed, so releasing the finger does not also deliver onClick (the edit screen).
            return true;
        }
    }
}
