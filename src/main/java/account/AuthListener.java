/*
 * Receives the outcome of a token refresh from TokenCallback, either success or a
 * ServiceException.
 */
package account;

import com.jaltetec.nordemex.common.async.ServiceException;

public interface AuthListener
{
    void onError(ServiceException e);

    void onSuccess();
}
