package com.cydeno.washbox.bottom_sheet

    const val ARG_ITEM_Time = "item_Time"
    const val ARG_pickTime = "ARG_pickTime"
    const val ARG_ITEM_Dates = "item_date"
    const val ARG_TYPE_Drop = "dropType"
    const val ARG_TYPE = "Type"

/**
 * Shared by every date and time adapter instance, not held per adapter.
 */
var selected_position_date = 0
var selected_position_time = 0
