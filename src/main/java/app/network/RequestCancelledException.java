/*
 * Signals a cancelled request; the upload loop throws it when its task is cancelled.
 */
package app.network;

public final class RequestCancelledException extends Exception {
}
