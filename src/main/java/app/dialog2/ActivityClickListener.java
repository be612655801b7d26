/*
 * Dialog button handler that acts on a BaseActivity, choosing the action from kind: 0 finishes the
 * activity, 1 restarts it, and any other value registers a user trial.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.configuration.Configuration;
import com.jaltetec.nordemex.common.ui.BaseActivity;

import app.nordemex.resources.AppModule;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored; only kind picks the branch, so one class serves several
        // dialogs.
        switch (this.kind) {
            case 0: {
                int flags = BaseActivity.defaultFlags;
                this.activity.finish();
                return;
            }
            case 1: {
                int flags = BaseActivity.defaultFlags;
                this.activity.restartActivity();
                return;
            }
            default: {
                int flags = BaseActivity.defaultFlags;
                BaseActivity baseActivity = this.activity;
                // Trial registration needs the subscription key from the application, so
                // getApplication must return a BaseApplication or the cast fails.
                AppModule subscriptionKey = ((BaseApplication) baseActivity.getApplication()).getSubscriptionKey();
                Configuration.registerUserTrial(1, baseActivity, baseActivity.dialogListener, subscriptionKey);
                return;
            }
        }
    }
}
