package account;

import errors.ServiceException;

/**
 * Receives the outcome of a token request. TokenCallback calls one of these per result.
 */
public interface AuthListener
{
    void onError(ServiceException e);

    void onSuccess();
}
