package error;

import com.jaltetec.nordemex.common.async.ServiceException;

/**
 * Receives the failure of a request, with the request id it was started under.
 */
public interface ErrorCallback {
    /**
     * Called instead of the success path. The exception carries the cause.
     */
    void onExceptionOccurred(int requestId, ServiceException exception);
}
