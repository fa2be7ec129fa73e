/*
 * Declares two callbacks, each without arguments or return value, to implement.
 */
package com.cydeno.washbox.startUpScreen

interface callBackSetuplocation {
    fun DosetupLocation()
    fun skiplocationSetup()
}
