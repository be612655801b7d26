package com.jaltetec.nordemex.customerportal;

/**
 * Told to clear the local session once the server's logout answered or failed.
 */
public interface ClearSessionCallback {
    /**
     * Only local state is cleared here, because the server call has already finished.
     */
    void clearSession();
}
