/*
 * Feeds AddressModel entries to a spinner and draws both the closed spinner and its dropdown rows
 * from the row_spinner layout, filled with each address name. The rows come from ArrayAdapter's
 * own storage. That storage first holds the list given to the constructor, and after
 * updateListItems it holds a copy of the new list.
 */
package com.cydeno.washbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;

import java.util.ArrayList;
import java.util.List;

public class AddressesSpinnerAdapter extends ArrayAdapter<AddressModel> {
    private List<AddressModel> itemList;
    private Context context;
    private LayoutInflater inflate;

    public AddressesSpinnerAdapter(Activity _context, int resId,
                            int textviewId, List<AddressModel> list){
        super(_context,resId,textviewId, list);
        this.inflate = _context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressModel addressModel = getItem(position);
        // Inflates a new row on every call and ignores convertView, so the closed spinner's view
        // is never recycled.
        View v = inflate.inflate(R.layout.row_spinner,null,true);
        TextView spinnerTextView = v.findViewById(R.id.spinner_title);
        spinnerTextView.setText(addressModel.getName());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows reuse convertView when one is offered and inflate a new row only when it
        // is null.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.row_spinner, parent, false);
        }
        AddressModel addressModel = getItem(position);
        TextView spinnerTextView = convertView.findViewById(R.id.spinner_title);
        spinnerTextView.setText(addressModel.getName());
        return convertView;
    }

    /**
     * Replaces the rows with a copy of the given list, so passing the adapter's own list keeps them.
     */
    public void updateListItems(List<AddressModel> itemList) {
        this.itemList = new ArrayList<>(itemList);
        clear();
        addAll(this.itemList);
        notifyDataSetChanged();
    }
}
