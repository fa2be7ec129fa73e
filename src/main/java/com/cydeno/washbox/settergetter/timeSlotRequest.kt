/*
 * Carries two strings, foo and bar, readable only inside this module.
 */
package com.cydeno.washbox.settergetter

class timeSlotRequest(internal val foo: String,internal  val bar: String)
