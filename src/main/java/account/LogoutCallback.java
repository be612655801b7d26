/*
 * Runs as an AccountManager callback after an account change and performs the logout steps in
 * order. It first inserts a row with account 0 into ProviderContract.ACCOUNT_URI, then broadcasts
 * the mode to each package in AccountHelper.knownPackages, and finally restarts when the context
 * is an Activity. The future's result is never read, so the steps run whatever the outcome of the
 * account operation. A null context skips every step.
 */
package account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import app.common2.AppUtils;
import provider.ProviderContract;

public final class LogoutCallback implements AccountManagerCallback
{
    public final Context context;
    public final int mode;

    /**
     * mode is forwarded unchanged to every receiver as the "key_mode" extra.
     */
    public LogoutCallback(Context ctx, int mode)
    {
        this.context = ctx;
        this.mode = mode;
    }

    @Override
    public void run(AccountManagerFuture future)
    {
        int m = mode;
        Uri contentUri = ProviderContract.LANGUAGE_URI;
        Context ctx = context;
        boolean isReserved = ctx != null;
        if (isReserved)
        {
            ContentValues values = new ContentValues();
            values.put("account", 0);
            ctx.getContentResolver().insert(ProviderContract.ACCOUNT_URI, values);
        }
        if (ctx != null)
            for (String packageName : (ArrayList<String>) AccountHelper.knownPackages)
                try
                {
                    // setPackage makes each broadcast explicit to a single package. The exception
                    // is swallowed so that a failure for one package does not stop the broadcasts
                    // to the rest.
                    ctx.sendBroadcast(
                        new Intent("com.jaltetec.nordemex.common.COMMON_RECEIVER")
                            .setPackage(packageName)
                            .putExtra("key_mode", m));
                } catch (Exception ignore)
                {
                }
        // Only an Activity can be finished, so the restart intent is started first and the current
        // screen is closed afterwards.
        if (ctx instanceof Activity)
        {
            ctx.startActivity(AppUtils.getRestartIntent(ctx));
            ((Activity) ctx).finish();
        }
    }
}
