/*
 * Caches a list of TimeSlotObject in the app's private files directory with Java serialization and
 * reads it back. vWriteTimeSlotFile replaces the whole timeFile entry on each call.
 * vReadTimeSlotFile returns an empty list on any exception, such as a missing file.
 * clearApplicationData deletes every entry in the files directory except gaClientId, so it also
 * removes the cached time slots. It uses deleteDir to remove directories depth-first.
 */
package com.cydeno.washbox.managers;

import android.content.Context;
import android.util.Log;

import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.utils.SampleUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DataStorageManager {

    public static final String CACHED_EXAMPLE_FILE = "exampleFile";
    public static final String CACHED_TIME_SLOT_FILE = "timeFile";
    private Context mContext;

    public DataStorageManager(Context context) {
        // The application context is kept so the manager does not hold a reference to an Activity.
        mContext = context.getApplicationContext();
    }

    public void vWriteTimeSlotFile(ArrayList<TimeSlotObject> arraylist) {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            fos = mContext.openFileOutput(CACHED_TIME_SLOT_FILE, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            // Every element must be serializable. Otherwise writeObject throws, and the catch
            // below only prints the error, so the caller is never told.
            oos.writeObject(arraylist);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream beneath it; the file stream is
            // closed as well for when the object stream could not be made.
            SampleUtil.closeRes(oos);
            SampleUtil.closeRes(fos);
        }
    }


    public ArrayList<TimeSlotObject> vReadTimeSlotFile() {
        FileInputStream fis = null;
        ArrayList<TimeSlotObject> result = null;
        ObjectInputStream ois = null;
        try {
            fis = mContext.openFileInput(CACHED_TIME_SLOT_FILE);
            ois = new ObjectInputStream(fis);
            // This is an unchecked cast. A different stored type throws ClassCastException, which
            // the catch turns into an empty list.
            result = (ArrayList<TimeSlotObject>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from the catch skips the final return, and the finally block still closes
            // both streams.
            return new ArrayList<>();

        } finally {
            SampleUtil.closeRes(fis);
            SampleUtil.closeRes(ois);
        }
        return result;
    }


    /**
     * Delete the content of the folder /data/data/ APP_PACKAGE/files/, except "gaClientId"
     */
    public void clearApplicationData() {
        File cache = mContext.getFilesDir();
        if (cache.exists()) {
            String[] filenames = cache.list();
            for (String filename : filenames) {
                // Only gaClientId survives; timeFile and the example cache file are both removed.
                if (!filename.equals("gaClientId")) {
                    File file = new File(cache, filename);
                    deleteDir(file);
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + filename + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. The method
     * stops at the first child that cannot be deleted and returns false without deleting the
     * parent.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files, and for directories once all their children are gone.
        return dir.delete();
    }
}
