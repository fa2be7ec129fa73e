/*
 * Shows a bottom sheet listing the names of the addresses passed in its arguments. Tapping a row
 * reports that row's adapter position and the sheet's type string to the host's Listener, then
 * dismisses the sheet. The last row gets a filled background, white text and a taller height.
 * Because holders are reused, the adapter restores the plain look whenever a holder that was the
 * last row is bound to another position.
 */
package com.cydeno.washbox.bottom_sheet

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydeno.washbox.Model.AddressModel
import com.cydeno.washbox.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Argument keys shared by newInstance and onViewCreated.
 */
const val ARG_ITEM_Location = "item_Location"
const val ARG_ITEM_Location_TYPE = "Type"

    class LocationDialogFragment : BottomSheetDialogFragment() {

        interface Listener {

            fun onItemLocationClicked(position: Int, type: String)


        }

        /**
         * Set in onAttach to the parent fragment, or to the host context when there is no parent.
         * Either must implement Listener, or the cast throws ClassCastException.
         */
        private var mListener: Listener? = null
        var AddressModelList = ArrayList<AddressModel>()

        /**
         * Read from the arguments in onViewCreated; taps pass it unchanged to the listener.
         */
        var mType = ""

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {

            return inflater.inflate(R.layout.fragment_item_location_dialog, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)


            requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
            mType = arguments!!.getString(ARG_ITEM_Location_TYPE)!!
            Handler().postDelayed(object : Runnable {
                override fun run() {
                }
            }, 300)

            // The list in the arguments is handed to the adapter directly, and each tap reports an
            // index into it.
            val addressList =
                (arguments!!.getSerializable(ARG_ITEM_Location) as (ArrayList<AddressModel>))

            requireView().findViewById<RecyclerView>(R.id.list).adapter = ItemAdapter(addressList)
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            val parent = parentFragment
            mListener = when {
                parent != null -> parent as Listener
                else -> context as Listener
            }
        }

        override fun onDetach() {
            mListener = null
            super.onDetach()
        }

        /**
         * Inner so it can reach the fragment's resources.
         */
        private inner class ItemAdapter(private val mAddresses: ArrayList<AddressModel>) :
            RecyclerView.Adapter<ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(LayoutInflater.from(parent.context), parent)

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                holder.text.text = mAddresses[position].name
                // Only the final row gets the filled look. Its height is 1.4 times the dimension
                // in pixels, truncated, so 100 px gives 140 px and 101 px gives 141.
                if (position == mAddresses.size - 1) {
                    holder.text.background = resources.getDrawable(R.drawable.fill_shape)
                    holder.text.setTextColor(resources.getColor(R.color.white))
                    holder.text.layoutParams.height =
                        (resources.getDimension(R.dimen.action_bar_heidgt) * 1.4).toInt()
                } else {
                    // A reused last-row holder gets the plain row's look back.
                    holder.text.background = holder.plainBackground
                    holder.text.setTextColor(holder.plainTextColors)
                    holder.text.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            override fun getItemCount() = mAddresses.size
        }

        /**
         * Inner so its click listener can reach mListener, mType and dismiss.
         */
        private inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.cell_location_dialog_item, parent, false)) {

            internal val text: TextView = itemView.findViewById(R.id.text)
            /**
             * Captured at creation, before onBindViewHolder styles anything, so they hold the
             * layout's own look for restoring.
             */
            internal val plainBackground = text.background
            internal val plainTextColors = text.textColors

            init {
                // With no listener attached, the tap does nothing and the sheet stays open.
                text.setOnClickListener {
                    mListener?.let {
                        it.onItemLocationClicked(adapterPosition, mType)
                        dismiss()
                    }
                }
            }
        }

        companion object {

            fun newInstance(item: ArrayList<AddressModel>, type: String): LocationDialogFragment =
                LocationDialogFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_ITEM_Location, item)
                        putString(ARG_ITEM_Location_TYPE, type)
                    }
                }
        }
    }
