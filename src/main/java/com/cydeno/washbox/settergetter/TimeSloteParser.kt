/*
 * Gson-mapped time slot response: a list of slot entries plus an integer result code. All fields
 * are nullable, so a key absent from the JSON can be left null.
 */
package com.cydeno.washbox.settergetter

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TimeSloteParser(
    @SerializedName("Message")
    var message: ArrayList<Message>?,
    @SerializedName("result")
    var result: Int?
) {
    /**
     * Each slot keeps every value, including enabled, as a string.
     */
    data class Message(
        @SerializedName("enabled")
        var enabled: String?,
        @SerializedName("from")
        var from: String?,
        @SerializedName("id")
        var id: String?,
        @SerializedName("time")
        var time: String?,
        @SerializedName("to")
        var to: String?
    )
}
