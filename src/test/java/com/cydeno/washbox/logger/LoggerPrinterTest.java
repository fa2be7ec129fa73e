/*
 * Checks the Logger facade through Robolectric's ShadowLog, which records every android.util.Log
 * call with its priority, tag and message. setUp empties that record and initialises Logger with
 * the tag "WB", so each test counts only its own lines. logged flattens one tag's records into
 * "priority message" strings so whole sequences can be compared at once. The tests vary the method
 * count given to t(...) and check plain levels, the caller lines, and the indented JSON and XML
 * output.
 */
package com.cydeno.washbox.logger;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X1 the logger: each level through android.util.Log under its tag, the calling methods, json and xml indented. */
@RunWith(RobolectricTestRunner.class)
public class LoggerPrinterTest {

    @Before
    public void setUp() {
        // Clearing comes before init so that nothing logged by init or earlier tests is counted.
        ShadowLog.clear();
        Logger.init("WB");
    }

    private List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // item.type is the integer priority, so Log.DEBUG (3) with "d 1" becomes "3 d 1".
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void eachLevelIsLoggedUnderTheTagAfterItsCallingMethods() {
        // t(0) asks for no caller lines, so each call logs exactly one line; "d %d" with 1 is
        // formatted to "d 1".
        Logger.t(0).d("d %d", 1);
        Logger.t(0).e("e");
        Logger.t(0).w("w");
        Logger.t(0).i("i");
        Logger.t(0).v("v");
        Logger.t(0).wtf("wtf");
        assertEquals(Arrays.asList(Log.DEBUG + " d 1", Log.ERROR + " e", Log.WARN + " w", Log.INFO + " i",
                Log.VERBOSE + " v", Log.ASSERT + " wtf"), logged("WB"));

        // Under its own tag with a method count of 1, one call logs two lines: the caller as
        // Class.method followed by "(", then the message.
        Logger.t("OTHER", 1).i("once");
        List<String> other = logged("OTHER");
        assertEquals(2, other.size());
        assertTrue(other.get(0), other.get(0).startsWith(Log.INFO + " LoggerPrinterTest.eachLevelIsLoggedUnderTheTagAfterItsCallingMethods ("));
        assertEquals(Log.INFO + " once", other.get(1));
        // Logger.d without t(...) uses the settings from init; the check expects three new WB
        // lines on top of the six from the level calls.
        Logger.d("default count");
        assertEquals(2 + 1, logged("WB").size() - 6);
    }

    @Test
    public void jsonAndXmlArePrettyPrinted() {
        // Each line of the indented JSON is a separate DEBUG entry, four spaces deeper per level,
        // so the array element sits eight spaces in.
        Logger.t(0).json("{\"result\":\"1\",\"Message\":[1]}");
        Logger.t(0).xml("<a><b>x</b></a>");
        // Text that is not JSON ends as a single ERROR "Invalid Json" line, the last one logged.
        Logger.t(0).json("hello");
        List<String> lines = logged("WB");
        assertEquals(Arrays.asList(Log.DEBUG + " {", Log.DEBUG + "     \"result\": \"1\",", Log.DEBUG + "     \"Message\": [",
                Log.DEBUG + "         1", Log.DEBUG + "     ]", Log.DEBUG + " }"), lines.subList(0, 6));
        // XML is only checked for the nested element indented one level, not for its full layout.
        assertTrue(lines.contains(Log.DEBUG + "     <b>x</b>"));
        assertEquals(Log.ERROR + " Invalid Json", lines.get(lines.size() - 1));
    }
}
