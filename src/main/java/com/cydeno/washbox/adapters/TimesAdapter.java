/*
 * Shows a list of time slots as rows, each with a from and a to time, their AM/PM labels, a
 * happy-hour icon and a struck-through grey look for slots that are not available. The
 * RecyclerView calls onCreateViewHolder to inflate row_times, then onBindViewHolder to fill a
 * recycled row from the TimeObject at that position. Clicks on a row's inner linear layout go to
 * the listener given at construction, together with the row's adapter position. The adapter keeps
 * the caller's own list, and updateList changes that list in place.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.interfaces.OnItemClickListener;
import com.cydeno.washbox.objects.TimeObject;

import java.util.ArrayList;
import java.util.List;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.MyViewHolder> {

    private Context context;
    private List<TimeObject> listTimes = new ArrayList<>();
    private OnItemClickListener onItemClickListeners;

    /**
     * The list reference is stored, not copied, so updateList later clears and refills the
     * caller's list object too.
     */
    public TimesAdapter(Context context, OnItemClickListener onItemClickListeners, List<TimeObject> listTimes) {
        this.listTimes = listTimes;
        this.context = context;
        this.onItemClickListeners = onItemClickListeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_times, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so every view is reset first; otherwise text, strike-through or
        // the happy-hour icon from an earlier row would carry over to this one.
        holder.txtTimeFrom.setText("");
        holder.txtTimeTo.setText("");
        holder.txtTimeFromAmPm.setText("");
        holder.txtTimeToAmPm.setText("");
        holder.txtTimeFrom.setTextColor(Color.parseColor("#0f0f0f"));
        holder.txtTimeTo.setTextColor(Color.parseColor("#0f0f0f"));
        holder.txtTimeFromAmPm.setTextColor(Color.parseColor("#a9a7a7"));
        holder.txtTimeToAmPm.setTextColor(Color.parseColor("#a9a7a7"));
        // AND with the inverted flag clears only the strike-through bit and keeps the other paint
        // flags.
        holder.txtTimeFrom.setPaintFlags(holder.txtTimeFrom.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        holder.txtTimeTo.setPaintFlags(holder.txtTimeTo.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        holder.imgHappyHour.setVisibility(View.INVISIBLE);

        TimeObject time = listTimes.get(position);
        // A null or blank value leaves the field empty from the reset above rather than showing
        // spaces.
        if (!isNullOrEmpty(time.getTimeFrom()))
            holder.txtTimeFrom.setText(time.getTimeFrom());
        if (!isNullOrEmpty(time.getTimeFromAmPm()))
            holder.txtTimeFromAmPm.setText(time.getTimeFromAmPm());
        if (!isNullOrEmpty(time.getTimeTo()))
            holder.txtTimeTo.setText(time.getTimeTo());
        if (!isNullOrEmpty(time.getTimeToAmPm()))
            holder.txtTimeToAmPm.setText(time.getTimeToAmPm());

        if (time.isHappyHour())
            holder.imgHappyHour.setVisibility(View.VISIBLE);

        // Only the two time fields are struck through, while all four texts take the same greyed
        // colour; the happy-hour icon is set apart from this and still shows on unavailable slots.
        if (time.isNotAvalible()) {
            holder.txtTimeFrom.setPaintFlags(holder.txtTimeFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtTimeTo.setPaintFlags(holder.txtTimeTo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtTimeFrom.setTextColor(Color.parseColor("#d9d8d8"));
            holder.txtTimeTo.setTextColor(Color.parseColor("#d9d8d8"));
            holder.txtTimeFromAmPm.setTextColor(Color.parseColor("#d9d8d8"));
            holder.txtTimeToAmPm.setTextColor(Color.parseColor("#d9d8d8"));
        }
    }

    /**
     * For example, "  " trims to length 0 and counts as empty, as does null.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    @Override
    public int getItemCount() {
        return listTimes.size();
    }

    /**
     * Replaces the contents of the held list, then notifyDataSetChanged rebinds every visible row.
     */
    public void updateList(List<TimeObject> list) {
        listTimes.clear();
        listTimes.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTimeFrom, txtTimeFromAmPm, txtTimeTo, txtTimeToAmPm;
        private ImageView imgHappyHour;
        private LinearLayout linTimes;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTimeFrom = itemView.findViewById(R.id.rowTimes_timeFrom_txt);
            txtTimeFromAmPm = itemView.findViewById(R.id.rowTimes_timeFromAmPm_txt);
            txtTimeTo = itemView.findViewById(R.id.rowTimes_timeTo_txt);
            txtTimeToAmPm = itemView.findViewById(R.id.rowTimes_timeToAmPm_txt);
            imgHappyHour = itemView.findViewById(R.id.rowTimes_happyHour_img);

            linTimes = itemView.findViewById(R.id.rowTimes_linear);
            // Only the linear layout takes clicks, so taps on parts of the row outside it do
            // nothing.
            linTimes.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a data change is
            // not yet laid out, so the listener may get -1.
            onItemClickListeners.onItemClickListener(v, getAdapterPosition());
        }
    }
}
