/*
 * Shows the day list of the time picker, one row per DateModel with its weekday name and date
 * text. The row whose index equals the shared top-level selected_position_date gets the Blue
 * background and white text resources; every other row is transparent with the dateColoro text
 * color. Tapping a row moves that shared index, rebinds the old and new rows, resets the time
 * selection and reports the parsed date to the delegate.
 */
package com.cydeno.washbox.bottom_sheet

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydeno.washbox.R

class ItemAdapterDate(
    private val list: ArrayList<DateModel>,
    private val mType: String,
    private val context: Context,
    private val delegate : Listener
) : RecyclerView.Adapter<ViewHolderDate>() {

    interface Listener {

        fun onDateClicked(year:Int, monthOfYear:Int,dayOfMonth:Int,fulldate:String, type :String)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderDate(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: ViewHolderDate, position: Int) {
        holder.DayName.text = list[position].Dayname
        holder.Daydate.text = list[position].dayDate


        //adding the selected item background color....
        val backgroundColor = if (selected_position_date== position) context.resources.getColor(R.color.Blue) else Color.TRANSPARENT
        holder.rootDate.setBackgroundColor(backgroundColor)

        if (selected_position_date==position){

            holder.DayName.setTextColor(context.resources.getColor(R.color.white))
            holder.Daydate.setTextColor(context.resources.getColor(R.color.white))

        }else {

            holder.DayName.setTextColor(context.resources.getColor(R.color.dateColoro))
            holder.Daydate.setTextColor(context.resources.getColor(R.color.dateColoro))

        }



        // Rebinding the old row first clears its highlight, and rebinding the new one after the
        // index changes draws it selected.
        holder.rootDate.setOnClickListener {

            notifyItemChanged(selected_position_date)
            selected_position_date = position // to get the number of selected item
            notifyItemChanged(selected_position_date)
            val dayDate = list[position].dayDate
            if (dayDate != null) {
                val extractDate = dayDate.split("-")
                Log.d("CheckDate dayOfMonth", extractDate.toString())
                // Resetting the time index makes the next slot list start with its first entry
                // selected.
                selected_position_time = 0;
                // dayDate is split on dashes, and the third field, the second minus one and the
                // first are passed in that order as the three numbers. A non-numeric field throws
                // NumberFormatException, and fewer than three fields throws an index error.
                delegate.onDateClicked(extractDate[2].toInt(),extractDate[1].toInt() - 1,extractDate[0].toInt(), list[position].dayDate, mType)
            }
        }

    }

    override fun getItemCount() = list.size

}
