/*
 * StatusException subtype for an unsuccessful Status, which it passes to the superclass unchanged.
 */
package app.api;

import com.google.android.gms.common.api.Status;

import fa.StatusException;

public final class UnsuccessfulStatusException extends StatusException {
    public UnsuccessfulStatusException(Status status) {
        super(status);
    }
}
