/*
 * Base for request handlers that also act as Volley error listeners: each holds an id and a
 * Context, subclasses supply sendRequest and onRequestFailed, and restart just calls sendRequest
 * again. updateCacheTime reads the stored cache time from the application object when one can be
 * resolved, otherwise from account user data, and writes a new value back to both stores.
 */
package app.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.Response.ErrorListener;

import com.jaltetec.nordemex.common.BaseApplication;

import account.AccountHelper;

public abstract class BaseHandler implements ErrorListener {
    public int id;
    public Context context;

    public abstract void sendRequest();

    public abstract void onRequestFailed(Exception e);

    /**
     * Sends the request again, after the session was renewed.
     */
    public void restart() {
        sendRequest();
    }

    /**
     * Returns true only when the given and stored values are both non-null and differ, e.g. stored
     * "A" and given "B".
     */
    public boolean updateCacheTime(String cacheTime) {
        BaseApplication application = (BaseApplication)getApplication();
        String tempCacheTime = null;
        if (application != null)
            tempCacheTime = application.cacheTime;
        else if (this.context != null) {
            Account account = AccountHelper.getAccount(this.context);
            if (account != null)
                tempCacheTime = AccountManager.get(this.context).getUserData(account, "key_cache_time");
        } else
            tempCacheTime = "";

        final boolean cacheTimeChanged = cacheTime != null && tempCacheTime != null && !cacheTime.equals(tempCacheTime);
        // A missing stored value is also overwritten, yet the method returns false in that case;
        // with no application and no context nothing is written.
        if (cacheTimeChanged || tempCacheTime == null) {
            if (application != null)
                application.cacheTime = cacheTime;
            if (this.context != null) {
                Account account = AccountHelper.getAccount(this.context);
                if (account != null)
                    AccountManager.get(this.context).setUserData(account, "key_cache_time", cacheTime);
            }
        }

        return cacheTimeChanged;
    }

    public Application getApplication() {
        if (this.context instanceof Application)
            return (Application)this.context;
        else if (this.context instanceof Activity)
            return ((Activity)this.context).getApplication();
        else if (this.context != null && this.context.getApplicationContext() instanceof Application)
            return (Application) this.context.getApplicationContext();

        return null;
    }

    public Application getApplication2() {
        return getApplication();
    }
}
