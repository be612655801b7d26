/*
 * Holds one process-wide SharedInstance, created when this class first loads.
 */
package app.holder;

public final class AppUpdateHolder {

    public static final SharedInstance sharedInstance = new SharedInstance();
}
