/*
 * Keeps the signed-in user's profile, login flag, verification and driver status, contact details
 * and chosen app language in one private SharedPreferences file, so they survive app restarts. The
 * constructor opens the file and one Editor that every setter reuses. Each setter stages its puts
 * and removes on that editor, then calls commit(), which writes them to disk before returning.
 * Getters read straight from the preferences and fall back to "" (or "0", "en", false) for keys
 * never written. The IS_LOGIN flag, raised by the create and update methods, drives checkLogin,
 * cheskUseroginStatus and isLoggedIn, and logoutUser wipes every key at once.
 */
package com.cydeno.washbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.cydeno.washbox.Model.ContactUsModel;
import com.cydeno.washbox.Model.UserLoginModel;

import java.util.HashMap;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;
    /**
     * Obtained once in the constructor and shared by all setters; anything staged on it but not
     * yet committed goes out with the next commit() from any method.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is private to this app.
     */
    int PRIVATE_MODE = 0;
    /**
     * Values are found on disk by these exact strings; renaming the file name or any key makes
     * earlier saved values unreachable, and reads then return their defaults.
     */
    private static final String PREF_NAME = "LoginPrefrences";
    private static final String IS_LOGIN = "IsLoggedIn";

    public static final Bitmap KEY_Userpic = null;
    public static final String KEY_UserId = "userid";
    public static final String KEY_DisplayName = "user_displayname";
    public static final String KEY_UserEmail = "user_email";
    public static final String KEY_FirstName = "first_name";
    public static final String KEY_LastName = "last_name";
    public static final String KEY_Nickname = "user_nickname";
    public static final String KEY_Country = "country";
    public static final String KEY_Company_Name = "companyname";
    public static final String KEY_Address = "adress";
    public static final String KEY_Town = "town";
    public static final String KEY_Zip = "zip";
    public static final String KEY_Password = "password";
    public static final String KEY_Phone = "phone";
    public static final String KEY_IS_DRIVER = "is_driver";
    public static final String KEY_WASH_PHONE_NUMBER = "washPhone";
    public static final String KEY_WASH_ADDRESS = "washAddress";
    public static final String KEY_WASH_EMAIL = "washEmail";
    public static final String KEY_WASH_FACEBOOK = "washFacebook";
    public static final String KEY_WASH_TWITTER = "washTwitter";
    public static final String KEY_WASH_INSTAGRAM = "washInstagram";

    public static final String KEY_UserFBId = "userFBid";
    public static final String IS_FB_LOGIN = "ISfbLogin";
    public static final String KEY_CategoryId = "categoryid";
    public static final String KEY_MY_COUNTRY_CODE = "myCountryCode";

    /**
     * Values already saved under this text are looked up by it, so a new key string would make
     * them read back as "".
     */
    public static final String KEY_Phone_WITH_OUT_CODE = "myPhone";  // Note : Dont change the key
    public static final String KEY_IS_USER_VERIFIED = "verify";  // Note : Dont change the key

    private static final String APP_LANGUAGE="language";


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String userId,
                                   String firstname,
                                   String surname,
                                   String emailid, String phone,
                                   String address,
                                   String password
    )
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing user details in pref
        editor.putString(KEY_UserId, userId);
        // Passing null to putString acts like remove, so a null argument leaves the key absent and
        // its getter returns "".
        editor.putString(KEY_FirstName, firstname);
        editor.putString(KEY_LastName, surname);
        editor.putString(KEY_UserEmail, emailid);
        editor.putString(KEY_Phone, phone);
        editor.putString(KEY_Address, address);
        // The password is never kept on the device; one stored by an earlier version is dropped.
        editor.remove(KEY_Password);
        // commit changes
        editor.commit();
    }

    /**
     * Despite its name, writes only the address and phone and raises the login flag; the first
     * name is left as it was.
     */
    public void changefirstname(String address, String phone) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing address and phone in pref
        editor.putString(KEY_Address, address);
        editor.putString(KEY_Phone, phone);

        // commit changes
        editor.commit();
    }


    /**
     * Shares KEY_Address with createLoginSession and changefirstname, so whichever of the three
     * commits last decides the stored address.
     */
    public void changebillingdetails(String country, String companyname, String address, String town, String emailid,String zip) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing billing details in pref
        editor.putString(KEY_Country, country);
        editor.putString(KEY_Company_Name, companyname);
        editor.putString(KEY_Address, address);
        editor.putString(KEY_Town, town);
        editor.putString(KEY_Zip, zip);

        // commit changes
        editor.commit();
    }

    /**
     * Overwrites first name, email and phone, keeps the user logged in and drops any stored
     * password, all in one commit.
     */
    public void updateProfileDetails(String firstname,
                                     String emailid,
                                     String phone,
                                     String password) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_FirstName, firstname);
        editor.putString(KEY_UserEmail, emailid);
        editor.putString(KEY_Phone, phone);
        editor.remove(KEY_Password);
        editor.commit();
    }

    /**
     *
     * to Get profile details for edit page
     *
     */
    public HashMap<String, String> getProfileEditDetails() {
        // Map keys are the preference key names themselves, so callers look entries up with the
        // KEY_ constants; missing values come back as "".
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_UserEmail, pref.getString(KEY_UserEmail, ""));
        user.put(KEY_FirstName, pref.getString(KEY_FirstName, ""));
        user.put(KEY_Phone, pref.getString(KEY_Phone, ""));
        user.put(KEY_Password, pref.getString(KEY_Password,""));
        user.put(KEY_UserFBId, pref.getString(KEY_UserFBId,""));
        return user;
    }

    /**
     * Returns "" when no id has been stored, the same test isUserHaveId uses.
     */
    public String getUserId() {       return pref.getString(KEY_UserId, "");
    }
    public String getUserPhone() {
        return pref.getString(KEY_Phone, "");
    }

    public boolean checkLogin() {
        // Inverted: true means the user is not logged in, i.e. IS_LOGIN is false or was never
        // written.
        return !this.isLoggedIn(true);
    }


    // To check only user login status // login or skip and login
    public boolean cheskUseroginStatus() {
        // Returns the IS_LOGIN flag unchanged; the argument passed to isLoggedIn does not alter
        // the result.
        if (!this.isLoggedIn(false)) {
            return false;
        } else
            return true;
    }
    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // Builds a snapshot of thirteen fields; later changes to the preferences do not show up in
        // a map already returned. The verification entry is the stored text, "1" when verified.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_UserId, pref.getString(KEY_UserId, ""));
        user.put(KEY_DisplayName, pref.getString(KEY_DisplayName, ""));
        user.put(KEY_UserEmail, pref.getString(KEY_UserEmail, ""));
        user.put(KEY_FirstName, pref.getString(KEY_FirstName, ""));
        user.put(KEY_LastName, pref.getString(KEY_LastName, ""));
       user.put(KEY_Nickname, pref.getString(KEY_Nickname, ""));
        user.put(KEY_Country, pref.getString(KEY_Country, ""));
        user.put(KEY_Company_Name, pref.getString(KEY_Company_Name, ""));
        user.put(KEY_IS_USER_VERIFIED, pref.getString(KEY_IS_USER_VERIFIED, ""));
        user.put(KEY_Address, pref.getString(KEY_Address, ""));
        user.put(KEY_Town, pref.getString(KEY_Town, ""));
        user.put(KEY_Zip, pref.getString(KEY_Zip, ""));
        user.put(KEY_Phone, pref.getString(KEY_Phone, ""));
        return user;
    }

    /**
     *
     * To update user profile
     *
     */
    public void updateUserDetails(UserLoginModel userLoginModel) {
        // Unlike setUserDetails, this leaves the login flag, user id and verification state
        // untouched.
        editor.putString(KEY_FirstName, userLoginModel.getFirsName());
        editor.putString(KEY_UserEmail, userLoginModel.getEmail());
        editor.putString(KEY_Phone, userLoginModel.getPhoneNumber());
        editor.remove(KEY_Password);
        editor.commit();
    }


    public void setUserDetails(UserLoginModel userLoginModel) {

        // A null or empty id from the model keeps the id already stored instead of clearing it.
        if (!SampleUtil.isNullOrEmpty(userLoginModel.getUserId()))
        editor.putString(KEY_UserId, userLoginModel.getUserId());
        editor.putString(KEY_FirstName, userLoginModel.getFirsName());
        editor.putString(KEY_UserEmail, userLoginModel.getEmail());
        editor.putString(KEY_Phone, userLoginModel.getPhoneNumber());
        editor.putString(KEY_IS_DRIVER,userLoginModel.getIsDriver());

        editor.putString(KEY_IS_USER_VERIFIED,userLoginModel.getVerify());
        // The Facebook login state is saved as the text "true" or "false", not as a boolean.
        if (userLoginModel.isLoginWithFB()) {
            editor.putString(SessionManager.IS_FB_LOGIN, "true");
        } else {
            editor.putString(SessionManager.IS_FB_LOGIN, "false");
        }

        // IS_LOGIN is only ever raised here, never lowered: with verify "0" and is_driver "0", a
        // previously stored true stays true, while a user with no earlier login stays logged out
        // until setUserLogin is called.
        if (userLoginModel.getVerify().equals("1") || userLoginModel.getIsDriver().equals("1")){


            editor.putBoolean(IS_LOGIN, true);
        }


        // As with the user id, an empty Facebook id does not overwrite one already stored.
        if (!SampleUtil.isNullOrEmpty(userLoginModel.getFacebookId()))
            editor.putString(KEY_UserFBId, userLoginModel.getFacebookId());

        editor.remove(KEY_Password);

        editor.commit();
    }

    /**
     * Raises the login flag alone, without changing any profile field.
     */
    public void setUserLogin() {

        editor.putBoolean(IS_LOGIN, true);
        editor.commit();

    }

    public boolean isUserHaveId() {

        // An absent key reads as "", so this is false both before the first login and after
        // logoutUser.
        return !(pref.getString(KEY_UserId, "")).equals("");
    }

    /**
     *
     * Contact Us Details
     *
     * */

    public ContactUsModel getContactDetails() {
        // Each missing key yields "", so a model built before any contact details are saved has
        // empty strings rather than nulls.
        ContactUsModel model  =  new ContactUsModel();
        model .setAddress(pref.getString(KEY_WASH_ADDRESS, ""));
        model .setEmail(pref.getString(KEY_WASH_EMAIL, ""));
        model .setPhone_number(pref.getString(KEY_WASH_PHONE_NUMBER, ""));
        model .setFacebook(pref.getString(KEY_WASH_FACEBOOK, ""));
        model .setTwitter(pref.getString(KEY_WASH_TWITTER, ""));
        model .setInstagram(pref.getString(KEY_WASH_INSTAGRAM, ""));

        return model;
    }

    /**
     *
     * Contact Details
     *
     * */

    public void setContactDetails(ContactUsModel model) {

        // A null field in the model removes its key, which getContactDetails then reads back as
        // "".
        editor.putString(KEY_WASH_EMAIL, model.getEmail() );
        editor.putString(KEY_WASH_PHONE_NUMBER, model.getPhone_number());
        editor.putString(KEY_WASH_ADDRESS, model.getAddress());
        editor.putString(KEY_WASH_FACEBOOK, model.getFacebook());
        editor.putString(KEY_WASH_TWITTER, model.getTwitter());
        editor.putString(KEY_WASH_INSTAGRAM, model.getInstagram());

        editor.commit();
    }
    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // Nothing else is staged when clear() runs, so this empties every key in the file, contact
        // details and app language included; getAppLanguage then falls back to "en".
        editor.commit();
    }


    public boolean isUserVerified() {
        // Only the exact text "1" counts as verified; an absent key reads as "" and yields false.
        if(pref.getString(KEY_IS_USER_VERIFIED, "").equals("1"))
            return true;
        else return  false;
    }

    public void setUserVerified() {
        // Marks the user verified without touching IS_LOGIN, so it does not by itself log the user
        // in.
        editor.putString(KEY_IS_USER_VERIFIED, "1");
        editor.commit();
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn(boolean checkLoginOrUser) {

        // Both branches read the same key with default false, so either argument gives the same
        // result.
        if (checkLoginOrUser) {
            return pref.getBoolean(IS_LOGIN, false);
        } else
            return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isDriverLoginUser() {
        // A missing driver flag defaults to "0", so a user never flagged counts as a non-driver.
        if(pref.getString(KEY_IS_DRIVER, "0").equals("1")){
            return true;
        } else {
            return false;
        }
    }

    public void setAppLanguage(String lang){
        editor.putString(APP_LANGUAGE, lang);
        editor.commit();
    }

    public String getAppLanguage(){
       // "en" applies until setAppLanguage is first called, and again after logoutUser.
       return pref.getString(APP_LANGUAGE, "en");
    }
}
