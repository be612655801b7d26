/*
 * Supplies one of four flag readings, picked by the kind fixed at construction, and also logs
 * install results and diagnostics under the "ProfileInstaller" tag. get() returns a Boolean for
 * kinds 0, 1 and every kind other than 2, and a boxed Integer for kind 2. The reporting methods
 * hold no state and only map result codes to log messages.
 */
package app.config;

import android.util.Log;

import com.google.android.gms.internal.measurement.b9_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.z8_2;
import com.google.android.gms.internal.measurement.z9_2;

import java.io.Serializable;

import profiling.InstallDiagnostics;

public final class FlagProvider implements ValueSupplier, InstallDiagnostics {
    public final int kind;

    public FlagProvider(int variant) {
        this.kind = variant;
    }

    @Override
    public final Object get() {
        // Each branch first calls get() on a static r field and then reads the value; getClass()
        // makes a null Boolean throw NullPointerException instead of being returned.
        switch (this.kind) {
            case 0:
                x9_2.r.get();
                Boolean bool = (Boolean) z9_2.b.a();
                bool.getClass();
                return bool;
            case 1:
                x9_2.r.get();
                Boolean bool2 = (Boolean) z9_2.c.a();
                bool2.getClass();
                return bool2;
            case 2:
                j7_2.r.get();
                // The Long is narrowed by an int cast, so values beyond int range wrap.
                long pollInterval = ((Long) l7_2.Z.a()).longValue();
                return (int) pollInterval;
            default:
                z8_2.r.get();
                Boolean bool3 = (Boolean) b9_2.b.a();
                bool3.getClass();
                return bool3;
        }
    }

    @Override
    public final void reportInstallResult(int resultExt, Serializable diagnosticsExt) {
        String message = "";
        // Code 9 and unlisted codes leave the message empty but are still logged.
        switch (resultExt) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level with the diagnostics attached as a Throwable; all
        // other codes log at debug level without them.
        if (resultExt == 6 || resultExt == 7 || resultExt == 8) {
            Log.e("ProfileInstaller", message, (Throwable) diagnosticsExt);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public final void reportCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
