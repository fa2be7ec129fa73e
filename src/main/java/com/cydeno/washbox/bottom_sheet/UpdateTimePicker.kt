package com.cydeno.washbox.bottom_sheet

import com.cydeno.washbox.Model.TimeSlotObject

/**
 * Delivers new time slots after a pickup or drop-off date is chosen.
 */
interface UpdateTimePicker {

    fun onSelectDatePickupThenUpdateSlotTime(slotTime: ArrayList<TimeSlotObject>)
    fun onSelectDateDropOffThenUpdateSlotTime(slotTime: ArrayList<TimeSlotObject>)
}
