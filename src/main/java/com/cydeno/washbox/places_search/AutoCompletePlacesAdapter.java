/*
 * ArrayAdapter that shows AddressModel items as single-line rows from row_spinner, in both the
 * closed view and the drop-down list. It keeps the list given to the constructor as itemList and
 * reads rows from it by position. updateListItems rewrites that same list object in place and
 * calls notifyDataSetChanged so the views refresh.
 */
package com.cydeno.washbox.places_search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;

import java.util.List;

public class AutoCompletePlacesAdapter extends ArrayAdapter<AddressModel> {
    private Context context;
    private List<AddressModel> itemList;
    private LayoutInflater flater;


    public AutoCompletePlacesAdapter(Activity context, int resource, int textViewResourceId, List<AddressModel> list) {
        super(context, resource, textViewResourceId, list);
        // The inflater comes from the Activity, which is why the constructor takes an Activity
        // rather than a plain Context.
        flater = context.getLayoutInflater();
        this.itemList= list;
        this.context= context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressModel rowItem = itemList.get(position);

        // Inflates a new row on every call with no parent, so convertView is never reused here,
        // unlike in getDropDownView.
        View rowview = flater.inflate(R.layout.row_spinner,null,true);

        TextView txtTitle = rowview.findViewById(R.id.spinner_title);
        txtTitle.setText(rowItem.getFormattedAddress());

        return rowview;
    }

    // Builds a row of the drop-down list, reusing the given view when possible
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = flater.inflate(R.layout.row_spinner, parent, false);
        }

        AddressModel modelItem = itemList.get(position);

        TextView names = convertView.findViewById(R.id.spinner_title);
        names.setText(modelItem.getFormattedAddress());


        return convertView;
    }

    /**
     * Clears and refills the list the adapter already holds instead of swapping in the caller's
     * list.
     */
    public void updateListItems(List<AddressModel> itemList){
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Returns that same list, not a copy.
     */
    public List<AddressModel> getItemList(){
        return itemList;
    }
}
