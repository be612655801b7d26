/*
 * Four dismiss-policy constants; declaration order fixes each constant's ordinal.
 */
package app.dialog;

public enum DismissPolicy {
    DISMISS_AUTOMATICALLY,
    DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR,
    DISMISS_NEVER
}
