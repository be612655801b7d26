package com.jaltetec.nordemex.customerportal;

import android.content.SharedPreferences;

import androidx.preference.PreferenceFragmentCompat;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.preferences.SettingsActivity;

import app.dialog.DismissPolicy;
import app.dialog.LogoutDismissListener;
import app.dialog.ServerErrorDialogFactory;
import app.login.LogoutTask;
import app.notification2.UnsubscribeTask;

/**
 * The customer portal's settings: the common settings screen with this app's preferences. It also
 * logs the user out: the push token is unsubscribed on the server and deleted, the session is
 * ended on the server, then the local session is cleared and login opens.
 */
public class CustomerPortalSettingsActivity extends SettingsActivity implements UnsubscribeCallback, ClearSessionCallback {
    public final ServerErrorDialogFactory errorDialogFactory = new ServerErrorDialogFactory();

    @Override
    public int getPreferencesResId() {
        return R.xml.preferences;
    }

    /**
     * The log-out entry starts the user's logout.
     */
    @Override
    public void onPreferencesLoaded() {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) getSupportFragmentManager().findFragmentByTag("main_preference_fragment_tag");
        // Returning true marks the click as handled.
        fragment.findPreference(getString(R.string.preference__logout_key)).setOnPreferenceClickListener(preference -> {
            unsubscribe();
            return true;
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Logs the user out, starting with the push unsubscription.
     */
    public void unsubscribe() {
        // Steps run in order: unsubscribe, then onUnsubscribed starts the logout, then
        // clearSession.
        new UnsubscribeTask(this, DismissPolicy.DISMISS_AUTOMATICALLY, this, this).startRequest();
    }

    @Override
    public void onUnsubscribed() {
        // Reached only after the unsubscription succeeded. A failure shows an error instead, and
        // the user stays logged in.
        new LogoutTask(this, this, this).startRequest();
    }

    @Override
    public void onExceptionOccurred(int requestId, ServiceException exception) {
        errorDialogFactory.showError(this, exception, "CustomerPortalSettingsActivity.unsubscribe()");
    }

    /**
     * The same local logout as a server error that ends the session (reference code 2).
     */
    @Override
    public void clearSession() {
        // No dialog was shown, so null stands for the dismissed dialog.
        new LogoutDismissListener(this, 0).onDismiss(null);
    }
}
