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

/**
 * The printer behind Logger: JSON is logged indented, one key or element per line.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerPrinterTest {

    private LoggerPrinter printer;

    @Before
    public void setUp() {
        ShadowLog.clear();
        printer = new LoggerPrinter();
        printer.init("WB");
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WB")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void jsonObjectIsIndentedByFour() {
        printer.t(null, 0).json("{\"result\":\"1\",\"Message\":[{\"id\":\"1\"}]}");

        assertEquals(Arrays.asList(
                "{",
                "    \"result\": \"1\",",
                "    \"Message\": [",
                "        {",
                "            \"id\": \"1\"",
                "        }",
                "    ]",
                "}"), messages());
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("WB").get(0).type);
    }

    @Test
    public void jsonArrayIsIndented() {
        printer.t(null, 0).json(" [1, 2] ");

        assertEquals(Arrays.asList("[", "    1,", "    2", "]"), messages());
    }

    @Test
    public void textThatIsNoJsonIsAnError() {
        printer.t(null, 0).json("hello");

        assertEquals(Arrays.asList("Invalid Json"), messages());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("WB").get(0).type);
    }

    @Test
    public void callingMethodIsLoggedFirst() {
        printer.t("WB", 1).d("value %d", 7);

        List<String> messages = messages();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("LoggerPrinterTest.callingMethodIsLoggedFirst ("));
        assertEquals("value 7", messages.get(1));
    }
}
