/*
 * Shows the slot list of the time picker, splitting each slot's timeToUser text into start time,
 * start marker, end time and end marker. Selection lives in the shared top-level
 * selected_position_time: the matching row gets the Blue background with white text, and the
 * others are transparent with the time color resources. A tap moves that index, rebinds the old
 * and new rows and hands the position, mType and slot to the delegate.
 */
package com.cydeno.washbox.bottom_sheet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydeno.washbox.Model.TimeSlotObject
import com.cydeno.washbox.R
import java.util.Locale

    class ItemAdapterTime(private val list : ArrayList<TimeSlotObject>,
                          private val mType :String ,
                          private val context: Context,
                          private val delegate : Listener) : RecyclerView.Adapter<ViewHolderTime>() {
        interface Listener {

            /**
             * Called on every tap, including the click the picker fragment sends in code to
             * auto-select a slot.
             */
            fun onTimeClicked(position: Int, type: String, timeSlot: TimeSlotObject)

        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolderTime(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: ViewHolderTime, position: Int) {
            // Rows whose timeToUser is null are left blank, with no click listener.
            if (list[position].timeToUser != null){

                val timeIn: String =
                        list[position].timeToUser // "04:35 PM to 05:35 PM"
                // Fields are taken by index, so the text needs at least five space-separated
                // tokens. In the shown example, tokens 0 and 1 are "04:35" and "PM", token 2 is
                // "to", and tokens 3 and 4 are "05:35" and "PM". Fewer tokens throw
                // IndexOutOfBoundsException.
                val fragments = timeIn.split(" ")
                holder.text_from.text = fragments[0]
                holder.text_to.text = fragments[3]
                // Markers are upper-cased with the device locale, so "pm" shows as "PM".
                holder.ampm_from.text = fragments[1].uppercase(Locale.getDefault())
                holder.ampm_to.text = fragments[4].uppercase(Locale.getDefault())
                holder.split.text = "-"

                //adding the selected item background color....
                val backgroundColor = if (selected_position_time== position) context.resources.getColor(R.color.Blue) else Color.TRANSPARENT
                holder.rootTime.setBackgroundColor(backgroundColor)

                if (selected_position_time==position){

                    holder.text_from.setTextColor(context.resources.getColor(R.color.white))
                    holder.text_to.setTextColor(context.resources.getColor(R.color.white))
                    holder.ampm_from.setTextColor(context.resources.getColor(R.color.white))
                    holder.ampm_to.setTextColor(context.resources.getColor(R.color.white))

                }else {

                    holder.text_from.setTextColor(context.resources.getColor(R.color.timeColor))
                    holder.text_to.setTextColor(context.resources.getColor(R.color.timeColor))
                    holder.ampm_from.setTextColor(context.resources.getColor(R.color.timeColoram))
                    holder.ampm_to.setTextColor(context.resources.getColor(R.color.timeColoram))

                }

                holder.rootTime.setOnClickListener {


                    // The row that was selected is rebound before the index moves so its highlight
                    // clears, then the tapped row is rebound so it shows as selected.
                    notifyItemChanged(selected_position_time)
                    selected_position_time = position // to get the number of selected item
                    notifyItemChanged(selected_position_time)

                delegate.onTimeClicked(position,  mType, list[position])

                }} else {
                    // A reused row shows nothing of the slot it held before and takes no tap.
                    holder.text_from.text = ""
                    holder.text_to.text = ""
                    holder.ampm_from.text = ""
                    holder.ampm_to.text = ""
                    holder.split.text = ""
                    holder.rootTime.setBackgroundColor(Color.TRANSPARENT)
                    holder.rootTime.setOnClickListener(null)
                }
        }

        override fun getItemCount() = list.size
    }
