/*
 * Runs the pickup or drop-off slot picker: a column of 31 dates starting at a given day, and a
 * column of time slots fetched from the server for the chosen date. Selection state lives in the
 * two top-level indices below, which are shared with both adapters and reset in onCreate. After
 * layout, a delayed click on the selected date row runs the adapter's listener, which calls
 * onDateClicked to notify the host and request slots. The response refills TimeModelList in place,
 * and for pickup a second delayed click selects the first slot. Slot taps and the done button are
 * forwarded to the host's Listener.
 */
package com.cydeno.washbox.bottom_sheet

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydeno.washbox.Model.AddressModel
import com.cydeno.washbox.Model.TimeSlotObject
import com.cydeno.washbox.R
import com.cydeno.washbox.interfaces.ApiService
import com.cydeno.washbox.settergetter.TimeSloteParser
import com.cydeno.washbox.utils.NetworkChecker
import com.cydeno.washbox.utils.SampleUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

    /**
     * Their values equal the literal strings that onCreate and newInstance use as keys in the
     * arguments Bundle.
     */
    const val ARG_ITEM_Time = "item_Time"
    const val ARG_pickTime = "ARG_pickTime"
    const val ARG_ITEM_Dates = "item_date"
    const val ARG_TYPE_Drop = "dropType"
    const val ARG_TYPE = "Type"

/**
 * Top-level, so every picker instance and both adapters read and write the same two indices;
 * onCreate resets both to 0.
 */
var selected_position_date = 0
var selected_position_time = 0

class ItemTimeDialogFragment : androidx.fragment.app.Fragment(), UpdateTimePicker,ItemAdapterTime.Listener,ItemAdapterDate.Listener{

    var listDate: RecyclerView? = null
    var listTime: RecyclerView? = null

    private var itemAdapterTime: ItemAdapterTime? = null
    private var itemAdapterDate: ItemAdapterDate? = null

    /**
     * "pick" selects pickup wording and the "pickup" request type. Any other value gets drop-off
     * wording and the "drop" request type, and among those only "off" has its fetched slots shown.
     */
    private var mType: String?= null
    private var mTypeDrop: String?= null
    /**
     * Pickup time in 12-hour text such as "04:35 PM". It is read only when mType is not "pick" and
     * is converted to 24-hour form for the request.
     */
    private var pickTime: String? = null

    var mListener:Listener?= null
    var firstloadTime = true
    var firstloadDate = true

    var DateStart:String =""

    /**
     * The adapters keep these exact list objects, so updates must change their contents and must
     * not replace the fields.
     */
    var DateModelList:ArrayList<DateModel> = ArrayList()
    var TimeModelList:ArrayList<TimeSlotObject> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments; the !! calls throw if the Bundle or the date is absent.
        mType = arguments!!.getString("Type")
        mTypeDrop = arguments!!.getString("dropType")
        if(mType!="pick"){
            pickTime = arguments!!.getString("ARG_pickTime")
        }
        selected_position_date = 0
        selected_position_time = 0
        DateStart = requireArguments().getString("item_date")!!
        // The slot list passed in is shown until the first fetch replaces its contents.
        TimeModelList = arguments!!.getSerializable("item_Time") as ArrayList<TimeSlotObject>
        Log.d("DateNowDroppOffInside",DateStart)
    }

    /**
     * Appends 31 entries for offsets 0 through 30 from DateStart without clearing, so each call
     * adds another 31.
     */
    fun daysModel() {
        for (i in 0..30) {
            val data = getDaysAgo(i).toString()
            val day_name = getDaysAgoName(i).toString()

            DateModelList.add(DateModel(data,day_name))
            Log.d("date",DateModelList[i].toString())

        }

        getStartDateDayFirst()
    }

    /**
     * Adds daysAgo days to DateStart and formats the result as yyyy-MM-dd. Calendar rolls over
     * month and year ends, so a start on the 30th of a 30-day month plus 2 gives the 2nd of the
     * next month. If DateStart does not parse, the calendar keeps the current time and offsets
     * count from now.
     */
    fun getDaysAgo(daysAgo: Int): String {
        val dateString = DateStart
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        calendar!!.add(Calendar.DATE, daysAgo)

        val sdfget = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dateobj = calendar.time

        return sdfget.format(dateobj)

    }

    fun getStartDateDayFirst(): String {

        val dateString = DateStart

        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        calendar!!.add(Calendar.DATE, 0)

        val sdfget = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val dateobj = calendar.time

        return sdfget.format(dateobj)

    }

    /**
     * Uses the same offset arithmetic as getDaysAgo, but returns the full English weekday name,
     * such as "Monday".
     */
    fun getDaysAgoName(daysAgo: Int): String {

        val dateString = DateStart

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        calendar!!.add(Calendar.DATE, daysAgo)

        val sdfget = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateobj = calendar.time

        return sdfget.format(dateobj)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_time_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listDate = view.findViewById<RecyclerView>(R.id.listDate)
        listTime = view.findViewById<RecyclerView>(R.id.listTime)
        view.isNestedScrollingEnabled = true

        val recyclerDate = view.findViewById<RecyclerView>(R.id.listDate)
        recyclerDate!!.layoutManager = LinearLayoutManager(context)

        // The date adapter reports taps back to this fragment, which implements its Listener.
        itemAdapterDate = ItemAdapterDate(DateModelList, mType!!, context!!, this)
        view.findViewById<RecyclerView>(R.id.listDate)!!.adapter = itemAdapterDate

        val recyclerTime = view.findViewById<RecyclerView>(R.id.listTime)
        recyclerTime!!.layoutManager = LinearLayoutManager(context)

        itemAdapterTime = ItemAdapterTime(
            TimeModelList,
            mType!!,
            context!!,
            this
        )
        view.findViewById<RecyclerView>(R.id.listTime)!!.adapter = itemAdapterTime

        view.findViewById<RecyclerView>(R.id.listTime)!!.isNestedScrollingEnabled = true
        view.findViewById<RecyclerView>(R.id.listDate)!!.isNestedScrollingEnabled = true

        if(mType.equals("pick")){
            requireView().findViewById<TextView>(R.id.title_box_txt).text = "Select Pickup time slot"
        }else{
            requireView().findViewById<TextView>(R.id.title_box_txt).text = "Select drop off time slot"
        }

        // The date list is filled after the adapter is attached, so the notifyDataSetChanged that
        // follows is needed to show it.
        daysModel()
        itemAdapterDate!!.notifyDataSetChanged()

        // Select the current date entry once the list has been laid out
        val handler = Handler()
        // Clicking the row at selected_position_date, which is 0 after onCreate, runs the date
        // adapter's listener. That selects the date and triggers the first slot fetch.
        handler.postDelayed({
            val dateRecyclerView = view.findViewById<RecyclerView>(R.id.listDate)
            // The holder exists only once the list has been laid out, which is why this runs after
            // a delay. If position selected_position_date is not yet bound, holder is null and the
            // !! throws.
            val holder = dateRecyclerView!!.findViewHolderForAdapterPosition(selected_position_date)
            val dateCell = holder!!.itemView
            dateCell!!.findViewById<LinearLayout>(R.id.rootDate).performClick()
        },500)


        // The done button only signals the host; the chosen date and slot were already passed
        // through onDateClicked and onTimeClicked.
        requireView().findViewById<TextView>(R.id.done_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (mListener)?.onDone()
            }

        })

    }

    /**
     * The host is the parent fragment when there is one, otherwise the activity. A non-null host
     * that does not implement Listener makes the cast throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = if (parentFragment!=null) {
            parentFragment as Listener?
        } else {
            context as Listener?
        }
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    /**
     * Implemented by the host to receive the selected date, the selected slot and the done action.
     */
    interface Listener{
        fun onDateClicked(
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            fulldate: String,
            Type: String
        )

        fun onDone()

        fun onTimeClicked(position:Int, type:String, timeSlot: TimeSlotObject)

    }

    companion object {

        /**
         * Packs the arguments under the keys that onCreate reads. pickTime is stored even for
         * pickup, where onCreate ignores it.
         */
        fun newInstance(
             itemDate:String, itemTime: ArrayList<AddressModel>, type:String,typeDrop:String,pickTime:String
        ): ItemTimeDialogFragment {
            val fragment = ItemTimeDialogFragment()
            val args = Bundle()
            args.putString("Type", type)
            args.putString("item_date",itemDate)
            args.putSerializable("item_Time", itemTime)
            args.putString("dropType",typeDrop)
            args.putString("ARG_pickTime",pickTime)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds a cancelable dialog in code, with an indeterminate spinner beside a message. Padding
     * values are raw pixels, the text size 20 is in sp, and the window is sized to wrap its
     * content.
     */
    fun setProgressDialog(context: Context, message: String): AlertDialog {
        val llPadding = 30
        val llPaddingnet = 30
        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.HORIZONTAL
        ll.setPadding(llPadding, 30, llPaddingnet, 30)
        ll.gravity = Gravity.CENTER
        var llParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        llParam.gravity = Gravity.CENTER
        ll.layoutParams = llParam

        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        progressBar.layoutParams = llParam

        llParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        llParam.gravity = Gravity.CENTER
        val tvText = TextView(context)
        tvText.text = message
        tvText.setTextColor(Color.parseColor("#000000"))
        tvText.textSize = 20.toFloat()
        tvText.layoutParams = llParam

        ll.addView(progressBar)
        ll.addView(tvText)

        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(true)
        builder.setView(ll)

        val dialog = builder.create()
        val window = dialog.window
        // Window attributes are copied first, so only the width and height change.
        if (window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams
        }

        return dialog
    }

    /**
     * Returns false only when there is no network, after hiding the dialog. True means the request
     * was queued, not that it succeeded; the slots arrive later in onResponse.
     */
    fun getTimeSlotFromServer(selectDate: String): Boolean {

        val pDialog = setProgressDialog(context!!,"Loading..")
        pDialog.show()

        val connectinoChecker = NetworkChecker()
        val hasConnection = connectinoChecker.isNetworkConnected(context!!)
        if(hasConnection) {
            var Type:String = ""
            // The server's type is "pickup" for mType "pick" and "drop" for every other value.
            if(mType == "pick"){
                Type = "pickup"
            }else{
                Type = "drop"
            }

            var userdate = ""
            pDialog.show()

            // Query parameters for the slot request. flag is always "1", and dropType needs the
            // argument to have been set.
            val params: MutableMap<String, String> = HashMap()
            params["type"] = Type
            params["selectDate"] = selectDate
            params["dropType"] = mTypeDrop!!
            params["flag"] = "1"
            if(pickTime!=null){

                // The server expects the pickup time in 24-hour format
                try {
                    // Both formats use the device's default locale, so parsing of the AM/PM marker
                    // follows it; "04:35 PM" becomes "16:35". If parsing fails, userdate keeps its
                    // initial value, and that value is still sent as pickTime.
                    val date24Format = SimpleDateFormat("HH:mm")
                    val date12Format = SimpleDateFormat("hh:mm a")
                    val date = date12Format.parse(pickTime)
                    println(date)
                    userdate = date24Format.format(date)
                    try {
                        println(date24Format.format(date))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                params["pickTime"] = userdate
                Log.d("time location","https://laundry-service.example/myapp/apiv2/time_slot_auto.php?type=$Type&"+"selectDate=$selectDate&"+"dropType=${mTypeDrop!!}&"+"flag=${1}&pickTime=$userdate")
            }
            else{
                Log.d("time location","https://laundry-service.example/myapp/apiv2/time_slot_auto.php?type=$Type&"+"selectDate=$selectDate&"+"dropType=${mTypeDrop!!}&"+"flag=${1}")
            }

            // A new Retrofit client with the Gson converter is built on every call.
            val retrofit = Retrofit.Builder().baseUrl("https://laundry-service.example/myapp/apiv2/")
                .addConverterFactory(GsonConverterFactory.create()).build()

            val service = retrofit.create(ApiService::class.java)

            val call = service.listTime(params)
            // Retrofit delivers these callbacks on the Android main thread, so updating the lists
            // and views here is allowed.
            call.enqueue(object : Callback<TimeSloteParser> {
                override fun onResponse(call: Call<TimeSloteParser>, response: Response<TimeSloteParser>) {
                    Log.d("respnse",response.toString())
                    if (response.isSuccessful()) {
                        // A successful response with no body throws here; any result other than 1
                        // only hides the dialog.
                        val result = response.body()!!.result
                        if( result==1){

                            // Convert the server slots into list entries for the time adapter
                            val list = ArrayList<TimeSlotObject>()
                            val msgArray = response?.body()?.message!!
                            val arryCount = msgArray.size

                            // Copies every server entry into a new TimeSlotObject field by field;
                            // a null entry throws at the !!.
                            for (x in 0..arryCount-1) {
                                val data = msgArray[x]!!

                                val timeData = TimeSlotObject()

                                timeData.setEnabled(data.enabled)
                                timeData.setFrom(data.from)
                                timeData.setId(data.id)
                                timeData.setTime(data.time)
                                timeData.setTo(data.to)

                                list.add(timeData)
                                Log.d("respnse",data.toString())
                            }

                            // A second pass rewrites from and to through
                            // SampleUtil.convertHourToAm and joins them with " to " between.
                            // ItemAdapterTime splits that text into its five tokens.
                            for (timeS:TimeSlotObject in list){
                                timeS.setFrom(SampleUtil.convertHourToAm(timeS.getFrom()))
                                timeS.setTo(SampleUtil.convertHourToAm(timeS.getTo()))
                                val timeToUser = String.format("%s to %s", timeS.getFrom(), timeS.getTo())
                                timeS.setTimeToUser(timeToUser)
                            }

                            // Only "pick" and "off" route the list to the adapter; for any other
                            // mType the fetched slots are dropped.
                            if (mType == "pick") {
                                onSelectDatePickupThenUpdateSlotTime(list)
                            } else if (mType == "off") {
                                onSelectDateDropOffThenUpdateSlotTime(list)
                            }

                            pDialog.hide()
                        }else{ pDialog.hide() }
                    }
                    pDialog.hide()
                }

                // A network or conversion failure only logs and hides the dialog, so the previous
                // slots stay shown.
                override fun onFailure(call: Call<TimeSloteParser>, t: Throwable) {
                    Log.e("fail Faq", t.toString())
                    pDialog.hide()
                }

            })
            pDialog.hide()
        }else {
            pDialog.hide()
            return false
        }
        return true

    }

    /**
     * Replaces the slot list's contents in place, so the adapter, which holds the same list, sees
     * the change.
     */
    override fun onSelectDatePickupThenUpdateSlotTime(slotTime: ArrayList<TimeSlotObject>) {
        TimeModelList.clear()
        TimeModelList.addAll(slotTime)
        Log.d("TimeModelListsize",TimeModelList.size.toString())
        listTime!!.requestLayout()
        listTime!!.invalidate()
        itemAdapterTime!!.notifyDataSetChanged()

        // Select the current time slot once the refreshed list has been laid out
        val handler = Handler()
        // Clicking the row at selected_position_time, which the date tap reset to 0, selects the
        // first slot and reports it to the host through onTimeClicked.
        handler.postDelayed({
            listTime!!.requestLayout()
            listTime!!.invalidate()
            val timeRecyclerView = listTime!!
            // The holder exists only if the list holds more than selected_position_time slots and
            // has been laid out; otherwise holder is null and the !! throws.
            val holder = timeRecyclerView.findViewHolderForAdapterPosition(
                selected_position_time)
            val timeCell = holder!!.itemView
            timeCell!!.findViewById<LinearLayout>(R.id.rootTime).performClick()
        },500)
       
        Log.d("updateDataTime","Ys")
    }

    /**
     * Refills the slot list the same way as the pickup path but selects no slot, so the host hears
     * nothing until the user taps one.
     */
    override fun onSelectDateDropOffThenUpdateSlotTime(slotTime: ArrayList<TimeSlotObject>) {
        TimeModelList.clear()
        TimeModelList.addAll(slotTime)
        itemAdapterTime!!.notifyDataSetChanged()
        val handler = Handler()
        handler.postDelayed({


        },300)

        Log.d("updateDataTime","Ys")
    }

    /**
     * Forwards slot taps from ItemAdapterTime to the host.
     */
    override fun onTimeClicked(position: Int, type: String, timeSlot: TimeSlotObject) {
        (mListener)?.onTimeClicked(position,type,timeSlot)
    }

    /**
     * Notifies the host before fetching; with no host attached, neither happens.
     */
    override fun onDateClicked(year:Int, monthOfYear:Int, dayOfMonth:Int, fulldate:String,Type:String) {
        val listener = mListener
        if (listener != null) {
            listener.onDateClicked(year,monthOfYear,dayOfMonth,fulldate,Type)

            val myDate = StringBuilder()
                .append(year)
                .append("/")
                // monthOfYear is zero-based
                .append(monthOfYear + 1)
                .append("/")
                .append(dayOfMonth).toString()

            // The three numbers are joined with slashes in argument order, with monthOfYear raised
            // by one. Arguments 7, 2 and 9 give "7/3/9", and that string becomes the selectDate
            // request parameter.
            getTimeSlotFromServer(myDate)
        }


    }
}
