/*
 * Holds one row of the date list: its date text and weekday name.
 */
package com.cydeno.washbox.bottom_sheet

class DateModel (val dayDate :String, val Dayname :String){
}
