/*
 * Shows the cart rows from the local database in a bottom sheet, along with their gross total.
 * onCreate opens a DBManager and loads every row once. onViewCreated writes the total into the
 * result view and binds the rows to an adapter that calls back into onButtonBasketPress. That
 * callback recomputes the total and calls showdataoncart. The row list is not reloaded after
 * onCreate, so a press changes only the total.
 */
package com.cydeno.washbox.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.cydeno.washbox.R
import com.cydeno.washbox.adapters.AdapterForListItemForBasket
import com.cydeno.washbox.database.CartTable
import com.cydeno.washbox.database.DBManager
import com.cydeno.washbox.interfaces.onButtonBasketClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class CartListBottomSheetFragment: BottomSheetDialogFragment(),onButtonBasketClick {
    private var txtTotal: TextView? = null
    private var mListener: Listener? = null
    private var dbManager: DBManager?=null
    private var cartTableList: ArrayList<CartTable>? =null
    private val bus: EventBus = EventBus.getDefault()
    /**
     * Uses requireView, so it must only run while the sheet's view exists. The total is formatted
     * in the default locale, so 12.5 shows as 12.50.
     */
    override fun onButtonBasketPress() {
        Log.d("clicked","clicked")
        val result = requireView().findViewById<TextView>(R.id.result)
        result.text = "%.2f".format(dbManager!!.calculationForGrossPrice())
        dbManager!!.showdataoncart()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which dereferences dbManager with !!.
        dbManager = DBManager(context)
     cartTableList =dbManager!!.getAllrows()

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart_bottom_sheet, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val result = requireView().findViewById<TextView>(R.id.result)
        result.text = "%.2f".format(dbManager!!.calculationForGrossPrice())
        val adapter = AdapterForListItemForBasket(context, cartTableList, "")
        // Registers this fragment so that basket presses inside a row reach onButtonBasketPress.
        adapter.setDelegateClick(this)
        val list_view = requireView().findViewById<ListView>(R.id.list)
        list_view.adapter = adapter
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The Listener comes from the parent fragment when this sheet is nested, otherwise from
        // the host context. Whichever one is used must implement Listener, or the cast throws.
        if (parentFragment != null) {
            mListener = parentFragment as Listener?
        } else {
            mListener = context as Listener?
        }
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    interface Listener {
        fun onItemClicked(position: Int)
    }

    companion object {

        /**
         * Stores itemCount in the arguments under ARG_ITEM_COUNT, so the value survives fragment
         * recreation.
         */
        fun newInstance(itemCount: Int): CartListBottomSheetFragment {
            val fragment = CartListBottomSheetFragment()
            val args = Bundle()
            args.putInt(ARG_ITEM_COUNT, itemCount)
            fragment.setArguments(args)
            return fragment
        }
    }

}

const val ARG_ITEM_COUNT = "item_count"
