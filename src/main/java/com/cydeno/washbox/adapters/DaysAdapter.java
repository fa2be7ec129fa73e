/*
 * Shows a row of days, each drawn as a circle with the weekday name, the day number and the month,
 * and moves a single selection mark among them. Tapping a day clears the flag on the day at
 * lastSelected, sets it on the tapped day, rebinds both rows and then reports the position to the
 * OnItemClickListener. The selection state lives on the DayObject items themselves. lastSelected
 * starts at 0 unless the host sets it through setFirstSelected, and getCurrentPosition reads it
 * back.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.interfaces.OnItemClickListener;
import com.cydeno.washbox.objects.DayObject;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.MyViewHolder> {
    private Context context;
    private List<DayObject> listDays = new ArrayList<>();
    private OnItemClickListener onItemClickListeners;
    private int lastSelected;
    private DayObject dayObject;

    public DaysAdapter(Context context, OnItemClickListener onItemClickListener, List<DayObject> items) {
        // Keeps the caller's list itself, not a copy, so the caller and the adapter share the
        // items and their select flags.
        this.listDays = items;
        this.context = context;
        this.onItemClickListeners = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_days, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Texts are cleared first so a recycled holder does not keep the previous day's text when
        // a field is null or blank.
        holder.txtMonth.setText("");
        holder.txtDayOfMonth.setText("");
        holder.txtDayOfWeek.setText("");

        dayObject = listDays.get(position);
        // Selected days get a black circle with white text and show the month. Other days get a
        // white circle with dark text, and their month is made invisible but still takes up its
        // space in the layout.
        if (dayObject.getIsSelect()) {
            holder.linCircle.setBackground(ContextCompat.getDrawable(context.getApplicationContext(),
                    R.drawable.black_circle));
            holder.txtDayOfWeek.setTextColor(Color.parseColor("#ffffff"));
            holder.txtDayOfMonth.setTextColor(Color.parseColor("#ffffff"));
            holder.txtMonth.setVisibility(View.VISIBLE);
        } else {
            holder.linCircle.setBackground(ContextCompat.getDrawable(context.getApplicationContext(),
                    R.drawable.white_circle));
            holder.txtDayOfWeek.setTextColor(Color.parseColor("#0f0f0f"));
            holder.txtDayOfMonth.setTextColor(Color.parseColor("#0f0f0f"));
            holder.txtMonth.setVisibility(View.INVISIBLE);
        }

        if (!isNullOrEmpty(dayObject.getMonth())) {
            holder.txtMonth.setText(dayObject.getMonth());
        }

        if (!isNullOrEmpty(dayObject.getDayOfWeekName())) {
            holder.txtDayOfWeek.setText(dayObject.getDayOfWeekName());
        }

        if (!isNullOrEmpty(dayObject.getDayOfMonthNumber())) {
            holder.txtDayOfMonth.setText(dayObject.getDayOfMonthNumber());
        }

        // The listener captures the position given at bind time; that stays correct because
        // changeSelected only rebinds rows and never moves them.
        holder.linCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelected(position);
                onItemClickListeners.onItemClickListener(v, position);
            }
        });
    }

    /**
     * Treats null and whitespace-only strings as empty, so "  " gives true.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The order matters: clearing lastSelected before setting the new position means a tap on the
     * day already selected leaves it selected. Example: with lastSelected at 0, a tap at 3 clears
     * and rebinds day 0, sets and rebinds day 3, and sets lastSelected to 3.
     */
    private void changeSelected(int position) {
        listDays.get(lastSelected).setSelect(false);
        notifyItemChanged(lastSelected);
        listDays.get(position).setSelect(true);
        notifyItemChanged(position);
        lastSelected = position;
    }

    @Override
    public int getItemCount() {
        return listDays.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDayOfWeek;
        private LinearLayout linCircle;
        private TextView txtDayOfMonth;

        private TextView txtMonth;

        public MyViewHolder(View view) {
            super(view);
            txtDayOfWeek = view.findViewById(R.id.rowDays_dayOfWeek_txt);
            txtDayOfMonth = view.findViewById(R.id.rowDays_dayOfMonth_txt);
            txtMonth = view.findViewById(R.id.rowDays_month_txt);
            linCircle = view.findViewById(R.id.rowDays_circle_linear);
        }
    }

    public int getCurrentPosition() {
        return lastSelected;
    }

    /**
     * Only stores the index and changes no select flag, so it should name the DayObject that is
     * already marked selected.
     */
    public void setFirstSelected(int lastSelected) {
        this.lastSelected = lastSelected;
    }
}
