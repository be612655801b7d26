/*
 * Formats each log record as one line: a timestamp, a level label, for some levels a block of
 * device and app details, then the formatted message and a newline.
 */
package app.support;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {
    public final Date date;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);
    public final ErrorReporter appInfo;

    public LogFormatter(ErrorReporter errorReporter, Date date) {
        this.appInfo = errorReporter;
        new Date();
        this.date = date;
    }

    @Override
    public final String format(LogRecord logRecord) {
        StringBuilder sb = new StringBuilder(1000);
        // The timestamp is the date given to the constructor, not the record's time, so every line
        // from one formatter shows the same time.
        sb.append(this.dateFormat.format(this.date));
        sb.append(" - [");
        Level recordLevel = logRecord.getLevel();
        Level severe = Level.SEVERE;
        // Levels map to labels, such as SEVERE to ERROR and FINEST to VERBOSE; CONFIG or any other
        // level prints UNKNOWN.
        sb.append(recordLevel.equals(severe) ? "ERROR" : recordLevel.equals(Level.WARNING) ? "WARNING" : recordLevel.equals(Level.INFO) ? "INFORMATION" : recordLevel.equals(Level.FINE) ? "DEBUG" : recordLevel.equals(Level.FINEST) ? "VERBOSE" : recordLevel.equals(Level.FINER) ? "DIAGNOSTICS" : "UNKNOWN");
        sb.append("] - ");
        Level currentLevel = logRecord.getLevel();
        // Only SEVERE, WARNING, INFO and FINER get the details block; a FINE record skips it.
        if (currentLevel.equals(severe) || currentLevel.equals(Level.WARNING) || currentLevel.equals(Level.INFO) || currentLevel.equals(Level.FINER)) {
            sb.append("[Android ID: ");
            sb.append((String) this.appInfo.androidId);
            // Username and Session Id are always printed empty.
            sb.append(", Username: , Session Id: , Api Version: ");
            sb.append("" + Build.VERSION.SDK_INT);
            sb.append(", App Version: ");
            sb.append((String) this.appInfo.versionCode);
            sb.append(", Device Name: ");
            String model = Build.MODEL;
            sb.append(Build.BRAND + " " + model);
            sb.append("] - ");
        }
        return sb.append(formatMessage(logRecord)).append("\n").toString();
    }
}
