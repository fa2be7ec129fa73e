package com.cydeno.washbox.managers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.cydeno.washbox.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles Runtime checks for Android Dangerous Permissions.
 */
public class MyPermissionsHandler {

    /**
     * The activity's onRequestPermissionsResult receives this code and uses it to match the result
     * to this request.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 223;
    /**
     * Both lists are rebuilt on every check. The first holds permissions not yet granted, the
     * second readable names of those needing a rationale.
     */
    List<String> permissionsToRequest, permissionsNeeded;
    private Activity mActivity;
    private Resources mResources;

    public MyPermissionsHandler(Activity currentActivity) {
        mActivity = currentActivity;
        mResources = currentActivity.getResources();
    }

    /**
     * Requests the given permissions that are not granted yet, showing a rationale
     * dialog first where the system asks for one.
     *
     * @param manifestPermissions Provide all required permissions using
     *                            {@link ManifestPermissions} interface.
     * @return true if permissions are being requested
     */
    public boolean isPermissionCheckNeeded(String... manifestPermissions) {
        ArrayList<String> permissionList = generateRequiredPermissions(manifestPermissions);

        // Below Android 6.0 permissions are granted at install, so nothing is requested and false
        // is returned.
        if (arePermissionsNeeded()) {
            permissionsToRequest = new ArrayList<>();
            permissionsNeeded = new ArrayList<>();
            for (int i = 0; i < permissionList.size(); i++) {
                // addPermission adds every ungranted permission to permissionsToRequest. It
                // returns false only when a rationale should be shown, so permissionsNeeded names
                // a subset of permissionsToRequest.
                if (!addPermission(permissionsToRequest, permissionList.get(i))) {
                    permissionsNeeded.add(getReadablePermissionString(permissionList.get(i)));
                }
            }

            // When every permission is already granted, this list is empty and false is returned.
            if (permissionsToRequest.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = mResources.getString(R.string.permission_dialog_msg) + " " + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++) {
                        message = message + ", " + permissionsNeeded.get(i);
                    }
                    showWhyDialogToUser(message, new DialogInterface.OnClickListener() {
                        // The list is captured when the dialog is built. A later check that
                        // replaces permissionsToRequest does not change what this dialog requests.
                        List<String> innerList = permissionsToRequest;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(innerList);
                        }
                    });
                    // Returns true at once. The system request runs only if the user presses OK.
                    return true;
                } else {
                    // No rationale is needed, so the system permission dialog is shown directly
                    // for all ungranted permissions.
                    requestPermissions(permissionsToRequest);
                    return true;
                }
            }
        }
        //Permission already granted, so view creation should be handled without any delay.
        return false;
    }

    /**
     * @param manifestPermissions List of permissions which are required by the
     *                            calling fragment/activity.
     */
    private ArrayList<String> generateRequiredPermissions(String... manifestPermissions) {
        // Keeps the given order and any duplicates. A permission passed twice is checked and
        // requested twice.
        ArrayList<String> permissionList = new ArrayList<>();
        Collections.addAll(permissionList, manifestPermissions);
        return permissionList;
    }

    private boolean arePermissionsNeeded() {
        // Runtime permissions exist from API 23 (M) upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only called after arePermissionsNeeded has confirmed API 23 or later, which the M-only calls
     * here require.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (mActivity.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        // Granted permissions, and ungranted ones with no rationale to show, return true.
        return true;
    }

    private String getReadablePermissionString(String permission) {
        // Maps only the constants in ManifestPermissions to string resources. Any other permission
        // maps to null.
        switch (permission) {
            case ManifestPermissions.READ_CALENDAR:
                return mResources.getString(R.string.permission_read_calendar);
            case ManifestPermissions.WRITE_CALENDAR:
                return mResources.getString(R.string.permission_write_calender);
            case ManifestPermissions.CAMERA:
                return mResources.getString(R.string.permission_camera);
            case ManifestPermissions.READ_CONTACTS:
                return mResources.getString(R.string.permission_read_contacts);
            case ManifestPermissions.WRITE_CONTACTS:
                return mResources.getString(R.string.permission_write_contacts);
            case ManifestPermissions.GET_ACCOUNTS:
                return mResources.getString(R.string.permission_get_accounts);
            case ManifestPermissions.ACCESS_FINE_LOCATION:
                return mResources.getString(R.string.permission_fine_location);
            case ManifestPermissions.ACCESS_COARSE_LOCATION:
                return mResources.getString(R.string.permission_coarse_location);
            case ManifestPermissions.RECORD_AUDIO:
                return mResources.getString(R.string.permission_microphone);
            case ManifestPermissions.CALL_PHONE:
                return mResources.getString(R.string.permission_call_phone);
            case ManifestPermissions.READ_PHONE_STATE:
                return mResources.getString(R.string.permission_phone_state);
            case ManifestPermissions.READ_CALL_LOG:
                return mResources.getString(R.string.permission_read_call_log);
            case ManifestPermissions.WRITE_CALL_LOG:
                return mResources.getString(R.string.permission_write_call_log);
            case ManifestPermissions.ADD_VOICEMAIL:
                return mResources.getString(R.string.permission_add_voice_mail);
            case ManifestPermissions.USE_SIP:
                return mResources.getString(R.string.permission_use_sip);
            case ManifestPermissions.PROCESS_OUTGOING_CALLS:
                return mResources.getString(R.string.permission_outgoing_calls);
            case ManifestPermissions.BODY_SENSORS:
                return mResources.getString(R.string.permission_sensors);
            case ManifestPermissions.SEND_SMS:
                return mResources.getString(R.string.permission_send_sms);
            case ManifestPermissions.RECEIVE_SMS:
                return mResources.getString(R.string.permission_receive_sms);
            case ManifestPermissions.RECEIVE_WAP_PUSH:
                return mResources.getString(R.string.permission_wap_push);
            case ManifestPermissions.RECEIVE_MMS:
                return mResources.getString(R.string.permission_receive_mms);
            case ManifestPermissions.READ_EXTERNAL_STORAGE:
                return mResources.getString(R.string.permission_read_storage);
            case ManifestPermissions.WRITE_EXTERNAL_STORAGE:
                return mResources.getString(R.string.permission_write_storage);
            default:
                return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(List<String> permissionsToRequest) {
        // The sized array is filled in list order, so results come back in the order requested.
        mActivity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Cancel has no listener, so it only closes the dialog and no permission request follows.
     */
    private void showWhyDialogToUser(String message, DialogInterface.OnClickListener acceptListener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(mResources.getString(R.string.general_OK), acceptListener)
                .setNegativeButton(mResources.getString(R.string.general_Cancel), null)
                .create()
                .show();
    }

    // Marshmallow and above runtime permissions
    public interface ManifestPermissions {
        /**
         * Constants which represent permission for reading the
         * calendar. Protection level: dangerous.
         */
        String READ_CALENDAR = "android.permission.READ_CALENDAR";
        /**
         * Constants which represent permission for writing the
         * calendar. Protection level: dangerous.
         */
        String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
        /**
         * Constants which represent permission for accessing the
         * camera. Protection level: dangerous.
         */
        String CAMERA = "android.permission.CAMERA";
        /**
         * Constants which represent permission for reading the
         * contacts. Protection level: dangerous.
         */
        String READ_CONTACTS = "android.permission.READ_CONTACTS";
        /**
         * Constants which represent permission for writing the
         * contacts. Protection level: dangerous.
         */
        String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
        /**
         * Constants which represent permission for GET_ACCOUNTS the
         * contacts. Protection level: dangerous.
         */
        String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
        /**
         * Constants which represent permission for ACCESS_FINE_LOCATION
         * of user. Protection level: dangerous.
         */
        String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        /**
         * Constants which represent permission for ACCESS_COARSE_LOCATION
         * of user. Protection level: dangerous.
         */
        String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        /**
         * Constants which represent permission for RECORD_AUDIO
         * from the user. Protection level: dangerous.
         */
        String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
        /**
         * Constants which represent permission for CALL_PHONE
         * of user. Protection level: dangerous.
         */
        String CALL_PHONE = "android.permission.CALL_PHONE";
        /**
         * Constants which represent permission for READ_PHONE_STATE
         * of user. Protection level: dangerous.
         */
        String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        /**
         * Constants which represent permission for READ_CALL_LOG
         * of user's call logs. Protection level: dangerous.
         */
        String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
        /**
         * Constants which represent permission for WRITE_CALL_LOG
         * of user's call logs. Protection level: dangerous.
         */
        String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
        /**
         * Constants which represent permission for ADD_VOICEMAIL
         * of users. Protection level: dangerous.
         */
        String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
        /**
         * Constants which represent permission for USE_SIP
         * of users. Protection level: dangerous.
         */
        String USE_SIP = "android.permission.USE_SIP";
        /**
         * Constants which represent permission for PROCESS_OUTGOING_CALLS
         * of users. Protection level: dangerous.
         */
        String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
        /**
         * Constants which represent permission for BODY_SENSORS
         * of user. Protection level: dangerous.
         */
        String BODY_SENSORS = "android.permission.BODY_SENSORS";
        /**
         * Constants which represent permission for SEND_SMS
         * of user. Protection level: dangerous.
         */
        String SEND_SMS = "android.permission.SEND_SMS";
        /**
         * Constants which represent permission for RECEIVE_SMS
         * of user. Protection level: dangerous.
         */
        String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
        /**
         * Constants which represent permission for RECEIVE_WAP_PUSH
         * of user. Protection level: dangerous.
         */
        String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
        /**
         * Constants which represent permission for RECEIVE_MMS
         * of user. Protection level: dangerous.
         */
        String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
        /**
         * Dangerous : STORAGE
         * Constants which represent permission for READ_EXTERNAL_STORAGE
         * of user. Protection level: dangerous.
         */
        String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        /**
         * Dangerous : STORAGE
         * Constants which represent permission for WRITE_EXTERNAL_STORAGE
         * of user. Protection level: dangerous.
         */
        String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    }

}
