/*
 * Shows a driver's orders grouped by time slot. Each row of this adapter is one TimeSlotObject,
 * with a header that counts its pickups and deliveries and a nested list of its orders. The caller
 * fills the list through updateList. onBindViewHolder then builds each header and gives each row
 * its own DriverOrderListAdapter, and order clicks in the nested lists come back through this
 * adapter's onCardsListener methods to the listener given at construction. Tapping a header flips
 * the slot's isRowExpanded flag, and every later bind reads that flag to show or hide the section.
 */
package com.cydeno.washbox.driver_ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.R;

import java.util.ArrayList;

/**
 * Implements the nested adapter's listener only to pass its callbacks up to mListener.
 */
public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.ViewHolder> implements DriverOrderListAdapter.onCardsListener {


    private Context mContext;
    /**
     * Backing list of slots: updateList replaces its contents in place, clearList empties it, and
     * getItems returns this same list object.
     */
    private ArrayList<TimeSlotObject> items;
    private onCardsListener mListener;

    /**
     * Holds only the nested adapter created by the most recent bind; each bind replaces it.
     */
    private DriverOrderListAdapter mAdapter;

    /**
     * Constructor.
     *
     * @param context  the context
     * @param listener the cards listener
     */
    public DriverAdapter(Context context, onCardsListener listener) {
        mContext = context;
        mListener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_list, parent, false);
        // Always a TimeSlotViewHolder, which is why onBindViewHolder can cast the holder without a
        // check.
        return new TimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeSlotObject timeSlotObject = items.get(position);
        int pickUps = 0, deliveries = 0;
        TimeSlotViewHolder timeSlotViewHolder = (TimeSlotViewHolder) holder;

        setLinearRecyclerView(timeSlotViewHolder, timeSlotObject);
        // The slot's own expanded flag sets the section and arrow, so a recycled holder shows this
        // slot's state.
        timeSlotViewHolder.row_driver_LinearParent.setVisibility(timeSlotObject.isRowExpanded() ? View.VISIBLE : View.GONE);
        timeSlotViewHolder.row_driver_expand_imageView.setImageResource(timeSlotObject.isRowExpanded()
                ? R.drawable.ic_keyboard_arrow_up_white_24dp : R.drawable.ic_keyboard_arrow_down_white_24dp);

        // Orders are split by isPickUp: true counts as a pickup and anything else as a delivery,
        // so three orders flagged true, false, true give counts of 2 and 1.
        if (timeSlotObject.getOrderModelArrayList().size() != 0) {

            for (DriverOrderObject orderModel : timeSlotObject.getOrderModelArrayList()) {
                if (orderModel.isPickUp())
                    pickUps++;
                else deliveries++;

            }
            timeSlotViewHolder.row_driver_noItems_txt.setVisibility(View.GONE);

        } else {
            // An empty slot still gets a header, with both counts left at 0, plus the no-items
            // text.
            timeSlotViewHolder.row_driver_noItems_txt.setVisibility(View.VISIBLE);
        }


        // Builds the header as time, pickup count and delivery count. For time "10:00" with 2
        // pickups and 1 delivery the text reads "10:00 ( 2 , 1 )": the first part keeps the view's
        // own color, the "1" is red and the closing bracket is white.
        SpannableStringBuilder ssb = new SpannableStringBuilder(timeSlotObject.getTime() + " ( " + pickUps + " , ");


        SpannableString orderCountSpan = new SpannableString(String.valueOf(deliveries));
        orderCountSpan.setSpan(new ForegroundColorSpan(
                ResourcesCompat.getColor(mContext.getResources(), R.color.Red, null)), 0, orderCountSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(orderCountSpan);

        SpannableString closingBracket = new SpannableString(" )");
        closingBracket.setSpan(new ForegroundColorSpan(
                ResourcesCompat.getColor(mContext.getResources(), R.color.white, null)), 0, closingBracket.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(closingBracket);

        timeSlotViewHolder.row_driver_name_txt.setText(ssb);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setLinearRecyclerView(TimeSlotViewHolder timeSlotViewHolder, TimeSlotObject items) {
        // A layout manager can belong to only one RecyclerView, so every bind creates a fresh one
        // together with a fresh nested adapter for this slot.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        timeSlotViewHolder.row_driver_recyclerView.setLayoutManager(layoutManager);
        timeSlotViewHolder.row_driver_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the inner list does not take scroll gestures away from the
        // outer list.
        timeSlotViewHolder.row_driver_recyclerView.setNestedScrollingEnabled(false);
        // Passing this as the listener sends the nested list's order taps through
        // onOrderCardClicked and onOrderLongClicked below.
        mAdapter = new DriverOrderListAdapter(mContext, this);

        // The slot's id goes to the nested adapter along with its orders.
        mAdapter.updateList(items.getOrderModelArrayList(), items.getId());
        timeSlotViewHolder.row_driver_recyclerView.setAdapter(mAdapter);
    }




    /**
     * With needToAdd false the current slots are replaced by the given ones. With true the list is
     * left as it is, list is not read, and only a full redraw is requested.
     */
    public void updateList(ArrayList<TimeSlotObject> list, boolean needToAdd) {

        if (!needToAdd) {
            this.items.clear();
            this.items.addAll(list);

        }
        notifyDataSetChanged();

    }

    /**
     * Clear list.
     */
    public void clearList() {
        // Does not notify the RecyclerView, so the rows on screen stay until a later notify call.
        this.items.clear();

    }

    /**
     * Gets the showing items.
     *
     * @return the showing items
     */

    public ArrayList<TimeSlotObject> getItems() {
        return items;
    }


    public TimeSlotObject getCardAtPos(int position) {

        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return items.get(position);

    }

    /**
     * Refreshes only the item at the given position.
     *
     * @param position the item position to be changed
     */
    public void notifyAdapterItemByPosition(int position) {


        notifyItemChanged(position);


    }


    @Override
    public void onOrderCardClicked(View view, int position, DriverOrderObject driverOrderModel) {
        // Passes the callback through unchanged, so the position is the one the nested adapter
        // reported.
        mListener.onOrderCardClicked(view, position, driverOrderModel);
    }

    @Override
    public void onOrderLongClicked(View view, int position, DriverOrderObject driverOrderModel) {
        mListener.onOrderLongClicked(view, position, driverOrderModel);
    }


    /**
     * Callbacks for taps and long presses on an order card inside any time slot.
     */
    public interface onCardsListener {
        void onOrderCardClicked(View view, int itemPosition, DriverOrderObject driverOrderModel);

        void onOrderLongClicked(View view, int itemPosition, DriverOrderObject driverOrderModel);
    }

    /**
     * Base holder type that the adapter is declared with; every row actually uses the
     * TimeSlotViewHolder subclass.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);


        }

    }

    /**
     * Holder for one time slot row; it listens for clicks on its own header layout.
     */
    public class TimeSlotViewHolder extends DriverAdapter.ViewHolder implements View.OnClickListener {


        private final TextView row_driver_name_txt;
        private final RecyclerView row_driver_recyclerView;
        private final RelativeLayout row_section_LinearParent;
        private final LinearLayout row_driver_LinearParent;
        private final ImageView row_driver_expand_imageView;
        private final TextView row_driver_noItems_txt;



        public TimeSlotViewHolder(View view) {
            super(view);
            row_driver_expand_imageView = view.findViewById(R.id.row_driver_expand_imageView);
            row_driver_name_txt = view.findViewById(R.id.row_driver_name_txt);
            row_driver_noItems_txt = view.findViewById(R.id.row_driver_noItems_txt);
            row_driver_recyclerView = view.findViewById(R.id.row_driver_recyclerView);
            row_section_LinearParent = view.findViewById(R.id.row_section_LinearParent);
            row_section_LinearParent.setOnClickListener(this);
            row_section_LinearParent.setTag(view);

            row_driver_LinearParent = view.findViewById(R.id.row_driver_LinearParent);
            // Starts expanded with the up arrow; onBindViewHolder then sets both from the slot's
            // flag.
            row_driver_expand_imageView.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
            row_driver_LinearParent.setVisibility(View.VISIBLE);

        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {


                case R.id.row_section_LinearParent:

                    // The position is read at click time, so the slot matches this row even if
                    // rows above it have moved.
                    TimeSlotObject timeSlotObject = items.get(getAdapterPosition());

                    // Toggle the expanded state of the time slot section
                    if (timeSlotObject.isRowExpanded()) {


                        // The view and the flag change together, so the next bind of this slot
                        // draws the same state.
                        row_driver_LinearParent.setVisibility(View.GONE);
                        row_driver_expand_imageView.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);
                        timeSlotObject.setRowExpanded(false);
                    } else {

                        row_driver_LinearParent.setVisibility(View.VISIBLE);

                        row_driver_expand_imageView.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);


                        timeSlotObject.setRowExpanded(true);

                    }

                    // timeSlotObject is the same instance already held in the list, so this leaves
                    // the list contents unchanged.
                    items.set(getAdapterPosition(), timeSlotObject);

                    break;



            }

        }
    }
}
