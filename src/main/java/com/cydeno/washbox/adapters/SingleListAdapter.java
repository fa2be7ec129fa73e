/*
 * Supplies country rows, showing name and dial code, to a list view and filters them by a
 * case-insensitive substring of the country name. Two references start out pointing at the
 * caller's list: countrylist is what the view shows, and mStringFilterList is the full source that
 * every filter pass searches. performFiltering builds a new list of copied matches off the UI
 * thread, and publishResults swaps that list into countrylist before notifying the view. An empty
 * or null query puts the full source list back.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.objects.CountriesObject;

import java.util.ArrayList;
import java.util.List;

public class SingleListAdapter extends BaseAdapter implements Filterable {

    Context ctx;
    private List<CountriesObject> countrylist = new ArrayList<>();
    /**
     * Each filter pass searches this full list rather than the current result, so typing a
     * different query does not narrow an already narrowed list.
     */
    private List<CountriesObject> mStringFilterList = new ArrayList<>();
    ValueFilter valueFilter;

    public SingleListAdapter(Context context, List<CountriesObject> list) {
        super();
        this.ctx = context;
        this.countrylist = list;
        this.mStringFilterList = list;
    }

    public int getCount() {
        return countrylist.size();
    }

    public Object getItem(int position) {
        return countrylist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, and with a null root
        // the row's root layout params are not resolved against the parent.
        convertView = inflater.inflate(R.layout.row_search_counrty, null);
        String name = countrylist.get(position).getCountryName();
        String code = countrylist.get(position).getDial_code();

        TextView tv = convertView.findViewById(R.id.row_country_name_txt);
        TextView tv_code = convertView.findViewById(R.id.row_country_Code_txt);
        tv.setText(name);
        tv_code.setText(code);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so the adapter has only one filter.
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                List<CountriesObject> filterList = new ArrayList<>();
                List<CountriesObject> namelist = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are upper-cased, so "jor" matches "Jordan"; a null country name
                    // throws here.
                    if ((mStringFilterList.get(i).getCountryName().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        // Matches are new objects carrying only the name, code and dial code, so
                        // no other field of the source entry is kept.
                        CountriesObject countries = new CountriesObject();
                        countries.setCountryName(mStringFilterList.get(i).getCountryName());
                        countries.setCode(mStringFilterList.get(i).getCode());
                        countries.setDial_code(mStringFilterList.get(i).getDial_code());
                        namelist.add(countries);
                    }
                }

                results.count = namelist.size();
                results.values = namelist;
            } else {
                results.count = mStringFilterList.size();
                // The source list itself is returned rather than a copy, so countrylist points at
                // the original list again.
                results.values = mStringFilterList;
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast holds because performFiltering stores a List of CountriesObject in every
            // branch.
            countrylist = (List<CountriesObject>) results.values;
            notifyDataSetChanged();
        }

    }
}
