/*
 * Reacts to a dialog closing in one of two ways chosen by kind: kind 0 wipes the stored client
 * configuration and opens the login screen, while any other kind finishes the owning activity.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

public final class LogoutDismissListener implements DialogInterface.OnDismissListener {
    public final FragmentActivity activity;
    public final int kind;

    public LogoutDismissListener(FragmentActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                Context currentActivity = context;
                // A null activity skips the whole reset, leaving the stored preferences untouched.
                if (currentActivity != null) {
                    s_2.d((Context) currentActivity);

                    String str = "client_config";
                    // The name is a non-empty literal, so the named preference file is always
                    // used, never the default one.
                    SharedPreferences sharedPreferences = TextUtils.isEmpty(str)
                            ? PreferenceManager.getDefaultSharedPreferences(currentActivity)
                            : currentActivity.getSharedPreferences(str, 0);
                    // commit() writes synchronously, so the cleared settings are on disk before
                    // the login screen starts.
                    sharedPreferences.edit().clear().commit();

                    Intent intent = new Intent(currentActivity.getApplicationContext(), LoginActivity.class);
                    intent.addFlags(268468224);
                    currentActivity.startActivity(intent);
                }
                break;
            default:
                int i = BaseActivity.defaultFlags;
                ((BaseActivity) context).finish();
                break;
        }
    }
}
