/*
 * Declares a top-level name string that Java reaches through SetupLocationKt.
 */
@file:JvmName("SetupLocationKt")

package com.cydeno.washbox.startUpScreen

val PREFS_NAME = "MyPrefsFile"
