package app.support;

import app.delegate.TypedDelegate;

/**
 * Carries a zip outcome to its listener; success holds 1 for a written archive and 0 when there is
 * nothing to zip.
 */
public final class ZipStatus {
    public final int success;
    public final TypedDelegate listener;

    public ZipStatus(TypedDelegate listener, int status) {
        this.success = status;
        this.listener = listener;
    }
}
