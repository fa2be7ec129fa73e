/*
 * Feeds time slots to a Spinner, showing each slot's user-facing time and, in the drop-down,
 * striking through slots whose enabled value is "0" while checking is switched on. itemList is the
 * same list passed to ArrayAdapter, so changing it in place changes what the spinner shows once it
 * is notified. updateListItems always puts a placeholder "time" entry with enabled "1" at index 0,
 * followed by the given slots.
 */
package com.cydeno.washbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.R;

import java.util.List;

public class TimeSlotSpinnerAdapter extends ArrayAdapter<TimeSlotObject> {
    private LayoutInflater inflate;
    private Context context;
    private List<TimeSlotObject> itemList;
    boolean isNeedToCheck = true;

    public TimeSlotSpinnerAdapter(Activity context, int resourceId, int textviewId, List<TimeSlotObject> list) {
        super(context, resourceId, textviewId, list);
        inflate = context.getLayoutInflater();
        this.context = context;
        itemList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimeSlotObject rowItem = getItem(position);
        // The closed view is inflated fresh on each call, so it does not depend on convertView.
        View rowview = inflate.inflate(R.layout.row_spinner, null, true);
        TextView txtTitle = rowview.findViewById(R.id.spinner_title);
        txtTitle.setText(rowItem.getTimeToUser());
        return rowview;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The drop-down reuses convertView, so the strike-through flag has to be set or cleared
        // every time below.
        if (view == null)
            view = inflate.inflate(R.layout.row_spinner, parent, false);

        TimeSlotObject timeSlotsObject = getItem(position);

        TextView txtTitle = view.findViewById(R.id.spinner_title);
        txtTitle.setText(timeSlotsObject.getTimeToUser());
        // With checking off the flags are left as they are, so a reused view keeps whatever
        // strike-through it already had.
        if(isNeedToCheck){
            // A null enabled value throws here.
            if (timeSlotsObject.getEnabled().equals("0")) {
                txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtTitle.setPaintFlags(txtTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


        return view;
    }

    public void updateListItems(List<TimeSlotObject> list) {
        itemList.clear();
        // The placeholder stays at index 0, so real slots start at position 1.
        itemList.add(new TimeSlotObject().setTime(context.getString(R.string.time)).setEnabled("1"));
        if (list != null) {
            itemList.addAll(list);
        }

        notifyDataSetChanged();
    }

    public List<TimeSlotObject> getItemList() {
        return itemList;
    }

    public void setAllEnabled() {
        for (int i = 0; i < itemList.size(); i++) {
            // The placeholder is included, but it is already "1".
            itemList.get(i).setEnabled("1");
        }
        notifyDataSetChanged();
    }

    public TimeSlotSpinnerAdapter setNeedToCheck(boolean needToCheck) {
        isNeedToCheck = needToCheck;
        // Notifies right away so an open drop-down redraws with or without the strike-through.
        notifyDataSetChanged();
        return this;
    }
}
