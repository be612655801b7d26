/*
 * Turns the result of an AccountManager getAuthToken call into a call on an AuthListener. A
 * non-empty token gives onSuccess, and an empty token gives onError with code -1. Each of the
 * three checked AccountManager exceptions becomes a ServiceException. The message
 * "LOGIN_IN_PROGRESS" maps to code 2000, and "NETWORK_NOT_CONNECTED" sets noConnection.
 */
package account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

import com.jaltetec.nordemex.common.async.ServiceException;

public final class TokenCallback implements AccountManagerCallback
{

    public final AuthListener listener;

    public TokenCallback(AuthListener l)
    {
        listener = l;
    }

    @Override
    public void run(AccountManagerFuture future)
    {
        AuthListener l = listener;
        Throwable e;
        try
        {
            // The callback runs only after the request has finished, so getResult returns at once
            // or throws one of the exceptions caught below.
            Bundle result = (Bundle) future.getResult();
            String token = result.getString(AccountManager.KEY_AUTHTOKEN);
            if (!TextUtils.isEmpty(token))
            {
                l.onSuccess();
                return;
            }
            l.onError(new ServiceException("Session id is null", -1));
            return;
        } catch (OperationCanceledException e1)
        {
            e = e1;
        } catch (AuthenticatorException e1)
        {
            e = e1;
        } catch (IOException e1)
        {
            e = e1;
        }
        // The thrown exception's message decides the error. For "LOGIN_IN_PROGRESS" the message is
        // kept with code 2000. Any other message gets code -1, and noConnection is true only when
        // the message is "NETWORK_NOT_CONNECTED".
        if (TextUtils.equals(e.getMessage(), "LOGIN_IN_PROGRESS"))
            l.onError(new ServiceException("LOGIN_IN_PROGRESS", 2000));
        else
        {
            ServiceException ex = new ServiceException(e.getMessage(), -1);
            ex.noConnection = TextUtils.equals(e.getMessage(), "NETWORK_NOT_CONNECTED");
            l.onError(ex);
        }
    }
}
