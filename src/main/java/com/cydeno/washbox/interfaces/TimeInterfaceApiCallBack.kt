/*
 * Success and failure callbacks, carrying no data, for a time request.
 */
package com.cydeno.washbox.interfaces

interface TimeInterfaceApiCallBack{
    fun onSuccess()
    fun onFail()
}
