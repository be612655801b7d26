/*
 * Base for network handlers that act as the Volley success listener and also handle errors,
 * progress dialogs and session rules. Each instance takes an id from instanceCount and stays in
 * pendingHandlers from construction until its response or error arrives. startRequest shows a
 * dialog if the mode asks for one, prepares the auth state and calls sendRequest. A response
 * passes remote-wipe and cache checks in handleSuccess before processData. An error passes header
 * checks, a 408 retry and a 401 token refresh before handleError and onRequestFailed.
 */
package app.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.u0_2;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.version.VersionUrls;

import account.AccountHelper;
import account.LogoutCallback;
import app.common2.AppUtils;
import app.dialog.BaseHandler;
import app.dialog.MultiTaskRunnable;
import app.dialog2.ProgressDialogFragment;
import app.nordemex.resources.StringResources;
import androidx.collection.SparseArrayCompat;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;
import provider.ProviderContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class StringCallback extends BaseHandler implements Listener {
    /**
     * Never null after construction, because a null mode becomes DO_NOTHING. It decides whether
     * the dialog is shown and when it is hidden.
     */
    public RequestDisplayMode dismissMode;
    /**
     * Set by startRequest when the mode shows progress. It is null when the context is not a
     * FragmentActivity, in which case dismissProgress falls back to a lookup by tag.
     */
    public ProgressDialogFragment progressDialog;

    /**
     * The constructor sets all four flags to true. They gate the 401 re-login, the ClearCache
     * handling, AuthTask's restart choice and the remote-wipe handling.
     */
    public final boolean loginRetryEnabled;
    public final boolean clearCacheEnabled;
    public final boolean forceLogoutEnabled;
    public final boolean remoteWipeEnabled;

    /**
     * Shared by all handlers and keyed by id. onResponse and onErrorResponse remove the entry
     * before anything else, even when the context is null.
     */
    public static final SparseArrayCompat pendingHandlers = new SparseArrayCompat();
    /**
     * Post-incremented for each new handler, so the first handler gets id 0 and the next gets 1.
     */
    public static int instanceCount = 0;

    public StringCallback(Context context) {
        this(context, RequestDisplayMode.DO_NOTHING, 0);
    }

    /**
     * context and id are inherited from BaseHandler. Each handler registers itself under its id as
     * it is built.
     */
    public StringCallback(Context context, RequestDisplayMode dismissMode, int extra) {
        this.context = context;

        clearCacheEnabled = true;
        loginRetryEnabled = true;
        forceLogoutEnabled = true;
        remoteWipeEnabled = true;

        this.dismissMode = dismissMode;
        this.id = StringCallback.instanceCount++;

        if (dismissMode == null) {
            this.dismissMode = RequestDisplayMode.DO_NOTHING;
        }

        StringCallback.pendingHandlers.put(id, this);
    }

    /**
     * Finds the dialog by the shared tag, so it dismisses the dialog whichever handler showed it.
     * Any exception while dismissing is ignored.
     */
    public static void dismissProgressDialog(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        ProgressDialogFragment dialog = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_network_handler_progress_dialog");

        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns null for a context that is not a FragmentActivity. It reuses a dialog already
     * showing under the shared tag, so concurrent requests share one dialog. A new dialog is
     * returned even if show throws.
     */
    public static ProgressDialogFragment showProgressDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }

        ProgressDialogFragment existingDialog = (ProgressDialogFragment) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentByTag("tag_network_handler_progress_dialog");

        if (existingDialog != null && existingDialog.isShowing()) {
            return existingDialog;
        }

        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setMessage(context.getString(StringResources.progress_dialog_title));

        try {
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_network_handler_progress_dialog");
        } catch (Exception ignore) {
        }

        return dialog;
    }

    @Override
    public final void onResponse(Object string) {
        StringCallback.pendingHandlers.remove(id);

        ArrayList headersMap = WebRequestManager.cookieAttributes;

        if (context == null) {
            return;
        }

        // If the mode hides progress on success, a MultiTaskRunnable holding this handler and the
        // response is posted to the main looper 500 ms later. Otherwise handleSuccess runs at once
        // on the calling thread.
        if (dismissMode.shouldHideProgressOnOk()) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new MultiTaskRunnable(12, this, string);
            handler.postDelayed(runnable, 500);
        } else {
            handleSuccess(string);
        }
    }

    /**
     * Default success step. AuthTask overrides this method rather than onSuccess.
     */
    public void processData(Object obj) {
        onSuccess(obj);
    }

    /**
     * The hooks under the names the configuration fetchers of the common library override:
     * request sends, onSuccess takes the answer, onError the failure.
     */
    public void sendRequest() {
        request();
    }

    public void request() {
    }

    public void onRequestFailed(Exception exception) {
        onError(exception);
    }

    public void onError(Exception exception) {
    }

    public void onSuccess(Object response) {
    }

    /**
     * Shares the newest zipped log file of the activity's files folder.
     */
    public static void shareLogFile(FragmentActivity activity) {
        // Only files named Logs_ followed by anything and ending in .zip, in the app-specific
        // external files folder, are considered.
        File[] files = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("Logs_") && name.endsWith(".zip"));
        if (files == null || files.length == 0) {
            return;
        }
        // Sorted by lastModified in descending order: files stamped 200 and 100 sort as 200, 100,
        // so files[0] is the newest.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", files[0]);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public final void onErrorResponse(VolleyError networkResponse) {
        StringCallback.pendingHandlers.remove(id);

        ArrayList headersMap = WebRequestManager.cookieAttributes;
        boolean isCacheExpired = false;
        boolean isUnauthorized;

        Context context = this.context;

        if (context == null) {
            return;
        }

        // The checks run in a fixed order, and each needs a response with headers: remote wipe,
        // ClearCache, CacheTime, then status 408 and 401. The first check that applies ends the
        // method. A remote-wipe value counts only when it contains the lowercase text true.
        if (remoteWipeEnabled && networkResponse != null && networkResponse.networkResponse != null
                && networkResponse.networkResponse.headers != null) {
            String remoteWipe = (String) networkResponse.networkResponse.headers.get("remote-wipe");

            if (remoteWipe != null && remoteWipe.contains("true")) {
                dismissProgress();

                // Mode 1 skips the logout insert that only mode 2 makes.
                removeAccounts(1);
                return;
            }
        }

        if (clearCacheEnabled && networkResponse != null && networkResponse.networkResponse != null
                && networkResponse.networkResponse.headers != null) {
            String clearCache = (String) networkResponse.networkResponse.headers.get("ClearCache");

            if (clearCache != null && clearCache.contains("true")) {
                dismissProgress();

                // Clears app data, marks the modules config_changed and starts an AuthTask
                // wrapping this handler. After clearing the session flag, that task restarts the
                // app or re-sends this request. Without an application, only the dialog is
                // dismissed.
                BaseApplication app = (BaseApplication) getApplication2();

                if (app != null) {
                    app.clearAppData(false, true);

                    AccountHelper.setModules(app, "config_changed", app.getSubscriptionKey());

                    AuthTask authenticationObjectCallback = new AuthTask(this, context);

                    authenticationObjectCallback.startRequest();
                }
                return;
            }
        }

        if (networkResponse != null && networkResponse.networkResponse != null && networkResponse.networkResponse.headers
                != null) {
            String cacheTime = (String) networkResponse.networkResponse.headers.get("CacheTime");

            isCacheExpired = updateCacheTime(cacheTime);
        }

        if (isCacheExpired) {
            dismissProgress();
            forceLogout();
            return;
        }

        // A 408 timeout re-sends at once through sendRequest and skips startRequest. So no new
        // dialog is shown, the auth setup is not repeated and the handler is not put back in
        // pendingHandlers.
        if (networkResponse != null && networkResponse.networkResponse != null
                && networkResponse.networkResponse.statusCode == 408) {
            sendRequest();
            return;
        }

        isUnauthorized = networkResponse != null && networkResponse.networkResponse != null
                && networkResponse.networkResponse.statusCode == 401;

        // With re-login enabled and a 401, the token for the stored account name is refreshed,
        // with this handler passed along. With no account name, the failure becomes an
        // IllegalStateException. Any other error goes to handleError unchanged, even a null one.
        if (loginRetryEnabled && isUnauthorized) {
            String accountName = AccountHelper.getAccountName(context);

            if (accountName != null) {
                AccountHelper.refreshAuthToken(context, accountName, new u0_2(29, this));
            } else {
                handleError(new IllegalStateException("There is no account name. Cannot login."));
            }
        } else {
            handleError(networkResponse);
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception ignore) {
            }
        } else if (context instanceof Activity) {
            dismissProgressDialog((FragmentActivity) context);
        }
    }

    /**
     * Does nothing for a null context. The dialog is shown before sending, and sendRequest runs
     * last, once the auth state is prepared.
     */
    public final void startRequest() {
        Context context = this.context;

        if (context == null) {
            return;
        }

        if (dismissMode.shouldShowProgress()) {
            progressDialog = showProgressDialog(context);
        }

        Account account = AccountHelper.getAccount(context);

        boolean isLoggingIn = account != null
                && Boolean.parseBoolean(AccountManager.get(context).getUserData(account, "login_in_progress"));

        // During a login only the server is configured, and only if serverUrl is still unset.
        // Otherwise the auth token is initialised. A missing login_in_progress value reads as
        // false.
        if (isLoggingIn) {
            if (VersionUrls.serverUrl == null) {
                VersionUrls.configureServer((Application) context.getApplicationContext());
            }
        } else {
            BaseApplication.initAuthToken((Application) context.getApplicationContext());
        }

        sendRequest();
    }

    /**
     * execute, send and start are plain aliases of startRequest.
     */
    public final void execute() {
        startRequest();
    }

    public final void send() {
        startRequest();
    }

    public final void start() {
        startRequest();
    }

    /**
     * Reads WebRequestManager's static remoteWipe and cacheTime values, instead of the response
     * headers that the error path reads.
     */
    public final void handleSuccess(Object string) {
        // read and handle the RemoteWipe header
        if (remoteWipeEnabled && WebRequestManager.remoteWipe) {
            removeAccounts(1);
            return;
        }

        // check cache for server changes
        boolean isCacheExpired = updateCacheTime(WebRequestManager.cacheTime);

        // If the cache is now invalid, clear the cache and log out.
        if (isCacheExpired) {
            forceLogout();
            return;
        }

        processData(string);
    }

    /**
     * Hides the dialog only when the mode calls for it, then hands the failure to the overridable
     * onRequestFailed.
     */
    public final void handleError(Exception networkError) {
        if (dismissMode.shouldHideProgressOnError()) {
            dismissProgress();
        }

        onRequestFailed(networkError);
    }

    /**
     * Without an application nothing is cleared and no restart happens. App data is cleared here
     * with the arguments true, true, unlike false, true on the ClearCache path.
     */
    public final void forceLogout() {
        Application app = (Application) getApplication2();

        if (app == null) {
            return;
        }

        ((BaseApplication) app).clearAppData(true, true);

        AccountHelper.setModules(app, "force_logout",
                ((BaseApplication) app).getSubscriptionKey());

        Context context = this.context;

        if (context != null) {
            // restart the app and close the current activity
            context.startActivity(AppUtils.getRestartIntent(context));
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Returns at once for a null context. Mode 2 first inserts empty values at the logout URI.
     * Then, only if an account exists, it records account 1 at the account URI and removes the
     * account with a LogoutCallback carrying the mode.
     */
    public final void removeAccounts(int mode) {
        Context context = this.context;

        if (context == null) {
            return;
        }

        if (mode == 2) {
            Uri baseUri = ProviderContract.baseUri;
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            contentResolver.insert(ProviderContract.logoutUri, values);
        }

        ArrayList packages = AccountHelper.knownPackages;
        AccountManager accountManager = AccountManager.get(context);
        Account account = AccountHelper.getAccount(context);

        if (account != null) {
            Uri baseUri = ProviderContract.baseUri;
            ContentValues values = new ContentValues();
            values.put("account", Integer.valueOf(1));
            context.getContentResolver().insert(ProviderContract.accountUri, values);

            accountManager.removeAccount(account, new LogoutCallback(context, mode), null);
        }
    }
}
