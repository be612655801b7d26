/*
 * Each public method funnels into write with a fixed level: SEVERE for the report and error
 * variants, INFO for logInfo, FINE for logMessage and WARNING for log. Only SEVERE maps to
 * Logcat's error priority; the rest print as info. Throwables are first turned into their stack
 * trace text. getInstance creates the shared instance lazily under the class lock.
 */
package app.support;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The app's logger. Once enabled with a report folder, each entry is also appended to the log file
 * there, which the share-log jobs zip and send.
 */
public final class ErrorReporter {
    public static boolean enabled;
    public static ErrorReporter instance;

    public File reportFolder;
    public String androidId;
    public String versionCode;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void report(String tag, Throwable throwable) {
        write(Level.SEVERE, tag, Log.getStackTraceString(throwable));
    }

    public void report(String tag, String message) {
        write(Level.SEVERE, tag, message);
    }

    public void reportException(String tag, Exception exception) {
        report(tag, exception);
    }

    public void reportError(String tag, String message) {
        write(Level.SEVERE, tag, message);
    }

    public void logException(String tag, Throwable throwable) {
        report(tag, throwable);
    }

    public void logError(String tag, String message) {
        write(Level.SEVERE, tag, message);
    }

    public void logInfo(String tag, String message) {
        write(Level.INFO, tag, message);
    }

    public void logMessage(String tag, String message) {
        write(Level.FINE, tag, message);
    }

    public void log(String tag, String message) {
        write(Level.WARNING, tag, message);
    }

    /**
     * Synchronized so entries from several threads do not interleave in Log.txt. The file is
     * opened in append mode and closed after each entry, and an IOException is swallowed so a
     * failed append never reaches the caller.
     */
    private synchronized void write(Level level, String tag, String message) {
        Log.println(level == Level.SEVERE ? Log.ERROR : Log.INFO, "ErrorReporter", tag + ": " + message);
        if (!enabled || reportFolder == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(reportFolder, "Log.txt"), true)) {
            writer.write(new LogFormatter(this, new Date()).format(new LogRecord(level, tag + ": " + message)));
        } catch (IOException ignored) {
        }
    }
}
