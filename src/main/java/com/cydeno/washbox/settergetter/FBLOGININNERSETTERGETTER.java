package com.cydeno.washbox.settergetter;

import com.cydeno.washbox.Model.UserLoginModel;

/**
 * The "User_details" object of the Facebook login reply, the same object UserLoginModel maps.
 */
public class FBLOGININNERSETTERGETTER extends UserLoginModel {
}
