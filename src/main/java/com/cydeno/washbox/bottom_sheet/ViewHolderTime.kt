/*
 * Caches the child views of one inflated time_cell row so a RecyclerView adapter can fill them
 * without calling findViewById on every bind.
 */
package com.cydeno.washbox.bottom_sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cydeno.washbox.R

/**
 * Inflates with attachToRoot false because RecyclerView adds the row to its parent itself; parent
 * only supplies the layout params.
 */
class ViewHolderTime(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.time_cell, parent, false)) {
    internal val text_from = itemView.findViewById<TextView>(R.id.text_from)
    internal  val text_to= itemView.findViewById<TextView>(R.id.text_to)
    internal val ampm_from= itemView.findViewById<TextView>(R.id.ampm_from)
    internal  val ampm_to= itemView.findViewById<TextView>(R.id.ampm_to)
    internal  val split= itemView.findViewById<TextView>(R.id.split)
    internal val rootTime = itemView.findViewById<LinearLayout>(R.id.rootTime)
}
