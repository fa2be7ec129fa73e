/*
 * Holds the views of one date_cell row for ItemAdapterDate.
 */
package com.cydeno.washbox.bottom_sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydeno.washbox.R

class ViewHolderDate (inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.date_cell,parent,false)){
    internal val DayName :TextView = itemView.findViewById((R.id.DayName))
    internal val Daydate :TextView= itemView.findViewById((R.id.DayDate))
    /**
     * The whole row: the adapter colors its background and takes taps on it, and the picker
     * fragment clicks it in code.
     */
    internal val rootDate :LinearLayout = itemView.findViewById((R.id.rootDate))



}
