/*
 * Handles a dialog button press according to kind: kind 0 opens a fixed web page through a VIEW
 * intent, while any other kind only checks whether the activity is a BaseActivity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.BaseActivity;

public final class PortalLinkClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final int kind;

    public PortalLinkClickListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/apps/android/customerportal/"));
                this.activity.startActivity(intent);
                break;
            default:
                FragmentActivity currentActivity = this.activity;
                if (currentActivity instanceof BaseActivity) {
                    BaseActivity baseAct = (BaseActivity) currentActivity;
                    baseAct.getClass();
                }
                break;
        }
    }
}
