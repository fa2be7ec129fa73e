/*
 * Central constants: external-storage folder paths, request field names, request codes, language
 * defaults, and the SharedPreferences keys grouped in the nested PreferencesKeys interface. Many
 * fields outside that interface are non-final statics, so any code can reassign them at runtime.
 */
package com.cydeno.washbox.utils;

import android.os.Environment;

public class Constants {

    /**
     * These paths are computed once, when the class loads, from the external storage root at that
     * moment. The three folder paths end with a separator; the transcoded path names a file.
     */
    public static final String DownloadPath = Environment.getExternalStorageDirectory().getPath() + "/DT/DT Downloads/";
    public static final String CaptureImagePath = Environment.getExternalStorageDirectory().getPath() + "/DT/Media/DT Images/";
    public static final String CaptureVideoPath = Environment.getExternalStorageDirectory().getPath() + "/DT/Media/DT Videos/";
    public static final String TranscodedVideoPath = Environment.getExternalStorageDirectory().getPath() + "/DT/Media/DT Videos/.Transcode/video.mp4";
    public static String CURRENT_API_VERSION = "apiv2";
    public static String ID = "id";
    public static String RESPONSE = "response";
    public static String CLIENT_ID = "client_id";
    public static String USERNAME = "username";
    public static String PASSWORD = "password";
    public static String OLD_PASSWORD = "old_password";
    public static String NEW_PASSWORD = "new_password";
    public static String NAME = "name";
    public static String PUSH_ORDER_NOTIFICATION = "Order Notification";
    public static String DEVICE_TOKEN = "device_token";
    /**
     * 778 is the same value TutorialsActivity uses as a literal request code when opening the
     * login screen.
     */
    public static int PICK_COUNTRY_REQUEST_CODE = 777;
    public static int PICK_COUNTRY_REQUEST_CODE_FOR_FACEBOOK = 778;
    public static String REGISTRAION_SCREEN = "registraion_screen";
    public static String EDIT_SCREEN = "edit_screen";
    public static String SCREEN_NAME = "screen_name";
    public static String MOBILE = "mobile";
    public static final String ORDER_ID = "order_id";
    public static final String DOWNLOAD_MEDIA_VIDEO_TYPE = "Video";
    public static final String DOWNLOAD_MEDIA_IMAGE_TYPE = "Image";
    public static final String DOWNLOAD_MEDIA_GIF_TYPE = "gif";

    public static final String PREFERENCE_APP_LANGUAGE = "app_language";
    /**
     * Two-letter language code paired with the app_language preference key above.
     */
    public static final String PREFERENCE_DEF_LANGUAGE = "en";


    /**
     * Interface fields are implicitly public static final, so these keys cannot be reassigned,
     * unlike the non-final fields above.
     */
    public interface PreferencesKeys {
        String PREFRENCES_KEY_CLIENT_ID = "client_id";
        /**
         * PREFERENCES_KEY_UID and PREFERENCE_KEY_USER_ID share the value "userID", so both address
         * the same stored preference; PREFRENCES_KEY_CLIENT_ID also equals CLIENT_ID.
         */
        String PREFERENCES_KEY_UID = "userID";
        String PREFERENCES_KEY_TOKEN = "FCM_TOKEN";

        String PREFERENCE_KEY_USER_ID = "userID";
        String PREFERENCE_KEY_USER_EMAIL = "userEmail";
        String PREFERENCE_KEY_USER_FB_ID = "userPBID";
        String PREFERENCE_KEY_USER_PHONE_NUMBER = "userPhone";

        String PREFERENCE_KEY_EXPRESS_PRICE = "express_price";
        String PREFERENCE_KEY_EXPRESS_TIME = "express_time";
        String PREFERENCE_KEY_NORMAL_TIME = "normal_time";
        String PREFERENCE_KEY_IS_LOGGED_IN = "isLoggedIn";
        String PREFERENCE_KEY_IS_DRIVER = "is_driver";

        String PREFERENCE_KEY_IS_TUTORIAL_SHOWN = "isTutorialShownIn";
        String PREFERENCE_KEY_LOGIN_USERNAME = "login_username";
        String PREFERENCE_KEY_LOGIN_PASSWORD = "login_password";
    }
}
