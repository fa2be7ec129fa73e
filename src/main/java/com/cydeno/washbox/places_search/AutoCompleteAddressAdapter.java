/*
 * RecyclerView adapter that shows AddressModel items as rows of formatted address text and reports
 * taps on a row by its position. The adapter owns its list: it starts empty, and updateList
 * replaces the contents in place and then redraws every row. A tap on either the address text or
 * the whole row goes to the shared OnItemClickListener with the adapter position. Callers turn
 * that position back into an item through getAddressModels.
 */
package com.cydeno.washbox.places_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.OnItemClickListener;
import com.cydeno.washbox.R;

import java.util.ArrayList;

public class AutoCompleteAddressAdapter extends RecyclerView.Adapter<AutoCompleteAddressAdapter.AutoCompleteViewHolder> {

    private Context mContext;
    private ArrayList<AddressModel> addressModels;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;

    public AutoCompleteAddressAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        // Starts empty, so getItemCount returns 0 until updateList is first called.
        this.addressModels = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(mContext);
    }
    @NonNull
    @Override
    public AutoCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_search_for_recycler, parent, false);
        return new AutoCompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AutoCompleteViewHolder holder, int position) {
        if (holder instanceof AutoCompleteViewHolder){
            holder.address.setText(addressModels.get(position).getFormattedAddress());
        }

    }

    @Override
    public int getItemCount() {
        return addressModels.size();
    }

    /**
     * Clears before adding, so the result is exactly the given items, not the old ones plus the
     * new ones.
     */
    public void updateList(ArrayList<AddressModel> addressModels){
        this.addressModels.clear();
        this.addressModels.addAll(addressModels);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so a position from the click listener indexes straight into
     * it.
     */
    public ArrayList<AddressModel> getAddressModels(){
        return addressModels;
    }

    class AutoCompleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView address;

        public AutoCompleteViewHolder(@NonNull View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.item_search_address_textView);
            // The text view and the row both use this holder as their listener, so a tap on either
            // one ends in the same onClick.
            address.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an item is being
            // removed, and the listener receives that value as it is.
            onItemClickListener.onItemClickListener(v, getAdapterPosition());
        }
    }
}
