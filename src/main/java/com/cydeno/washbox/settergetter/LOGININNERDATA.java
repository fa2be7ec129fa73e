package com.cydeno.washbox.settergetter;

import com.cydeno.washbox.Model.UserLoginModel;

/**
 * The "User_details" object of the sign-up reply, the same object UserLoginModel maps.
 */
public class LOGININNERDATA extends UserLoginModel {
}
