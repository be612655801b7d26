package com.jaltetec.nordemex.customerportal;

import com.jaltetec.nordemex.common.async.ServiceException;

/**
 * Told how the device's push unsubscription went: the server call failed, or it and the local
 * token's deletion are done.
 */
public interface UnsubscribeCallback {
    /**
     * The session ends after this even if the token deletion failed.
     */
    void onUnsubscribed();

    void onExceptionOccurred(int requestId, ServiceException exception);
}
