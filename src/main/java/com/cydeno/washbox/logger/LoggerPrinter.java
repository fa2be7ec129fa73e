/*
 * Sends messages to android.util.Log, turning each d, e, w, i, v or wtf call into one pass through
 * log(). log() first reads and clears this thread's one-message tag and method count set by t(),
 * then quits when the settings say NONE, and otherwise formats the text, adds any stack trace and
 * prints the calling methods. After that it prints the text line by line, cutting each line into
 * 4000-character pieces. json() and xml() indent their input and pass the result to d(), or report
 * a parse failure through e(). The tag and settings set by init are shared by every thread.
 */
package com.cydeno.washbox.logger;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Printer over android.util.Log. Each message is logged line by line under the tag, after the
 * calling methods; json and xml are indented first. A tag or method count given to t() holds for
 * the next message only.
 */
public class LoggerPrinter implements Printer {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    /**
     * Spaces per level when json and xml are indented.
     */
    private static final int INDENT = 4;

    /**
     * Android drops the end of a log entry longer than about 4000 bytes, so longer lines are cut.
     */
    private static final int CHUNK_SIZE = 4000;

    private String tag = DEFAULT_TAG;
    private Settings settings = new Settings();

    /**
     * Per-thread, so a t() call on one thread never changes the tag or method count of a message
     * logged on another.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    @Override
    public Settings init(String tag) {
        // A blank tag such as "  " is refused too, because it is trimmed before the length check.
        if (tag == null || tag.trim().length() == 0) {
            throw new IllegalArgumentException("tag may not be null or empty");
        }
        this.tag = tag;
        // A fresh Settings replaces the old one, so a Settings object returned by an earlier init
        // no longer affects this printer.
        this.settings = new Settings();
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        // A null tag leaves any pending per-thread tag as it is, while the method count is always
        // replaced.
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    /**
     * A JSON object or array is logged indented by four spaces, one key or element per line;
     * anything else is logged as an error.
     */
    @Override
    public void json(String json) {
        // Null or empty input is reported as a debug line instead of being parsed.
        if (TextUtils.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                d(new JSONObject(json).toString(INDENT));
                return;
            }
            if (json.startsWith("[")) {
                d(new JSONArray(json).toString(INDENT));
                return;
            }
            e("Invalid Json");
        } catch (JSONException ex) {
            e(ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage() + "\n" + json);
        }
    }

    @Override
    public void xml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // OutputKeys.INDENT only turns indenting on; this extra property sets the width to
            // INDENT spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(INDENT));
            transformer.transform(xmlInput, xmlOutput);
            // Adds a line break after the first '>', so the first tag, which is the XML
            // declaration when one is written, stands on its own line.
            d(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException ex) {
            e(ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage() + "\n" + xml);
        }
    }

    /**
     * Synchronized, so the lines of two messages logged at once through this printer are not
     * interleaved.
     */
    private synchronized void log(int priority, Throwable throwable, String message, Object... args) {
        // Both overrides are read before the NONE check, so a t() setting is used up even by a
        // message that is silenced.
        String logTag = getTag();
        int methodCount = getMethodCount();
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        if (message == null) {
            message = "";
        }
        // Formatting happens only when arguments are given, so a message such as "100%" with no
        // arguments is printed unchanged.
        if (args != null && args.length > 0) {
            message = String.format(message, args);
        }
        // With an empty message the stack trace stands alone; otherwise it follows " : ".
        if (throwable != null) {
            message += (message.length() == 0 ? "" : " : ") + Log.getStackTraceString(throwable);
        }
        logMethods(priority, logTag, methodCount);
        // The limit of -1 keeps trailing empty strings, so "a\n" prints "a" and then an empty
        // line.
        for (String line : message.split("\n", -1)) {
            // The start == 0 test makes an empty line print once. A 9000-character line prints as
            // the pieces 0–4000, 4000–8000 and 8000–9000.
            for (int start = 0; start < line.length() || start == 0; start += CHUNK_SIZE) {
                Log.println(priority, logTag, line.substring(start, Math.min(line.length(), start + CHUNK_SIZE)));
            }
        }
    }

    /**
     * Logs the methods that called Logger, nearest last, e.g. "Activity.onCreate (Activity.java:42)".
     */
    private void logMethods(int priority, String logTag, int methodCount) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int offset = getStackOffset(trace);
        if (offset < 0) {
            return;
        }
        // Limited by the frames left, so a request for 2 methods with only one frame after the
        // offset prints 1.
        int count = Math.min(methodCount, trace.length - offset);
        for (int i = count - 1; i >= 0; i--) {
            StackTraceElement element = trace[offset + i];
            String className = element.getClassName();
            Log.println(priority, logTag, className.substring(className.lastIndexOf('.') + 1) + "."
                    + element.getMethodName() + " (" + element.getFileName() + ":" + element.getLineNumber() + ")");
        }
    }

    /**
     * Index of the first frame outside this printer and Logger, or -1 when there is none.
     */
    private int getStackOffset(StackTraceElement[] trace) {
        // The first frames belong to getStackTrace itself, so the search waits for a Logger frame
        // and then returns the first frame after it.
        boolean insideLogger = false;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            boolean isLogger = name.equals(LoggerPrinter.class.getName()) || name.equals(Logger.class.getName());
            if (isLogger) {
                insideLogger = true;
            } else if (insideLogger) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The tag set by t() for this message, else the tag from init.
     */
    private String getTag() {
        String t = localTag.get();
        if (t != null) {
            localTag.remove();
            return t;
        }
        return tag;
    }

    private int getMethodCount() {
        Integer count = localMethodCount.get();
        int result = settings.getMethodCount();
        if (count != null) {
            localMethodCount.remove();
            result = count;
        }
        // A negative count from t() or the settings throws, after the per-thread value has already
        // been cleared.
        if (result < 0) {
            throw new IllegalStateException("methodCount cannot be negative");
        }
        return result;
    }
}
