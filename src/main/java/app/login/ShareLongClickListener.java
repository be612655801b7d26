/*
 * Long-press handler on the login screen that calls AppUtils.exportLogs with the application
 * object's executor and main handler, a fixed name and a .fileprovider suffix; it reports the
 * press handled in every case, including when the fragment is detached.
 */
package app.login;

import android.view.View;

import app.common2.AppUtils;
import com.jaltetec.nordemex.customerportal.CustomerPortalApplication;

public final class ShareLongClickListener implements View.OnLongClickListener {
    public final LoginFragment fragment;

    public ShareLongClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.fragment.getActivity() == null)
            return true;
        CustomerPortalApplication application = (CustomerPortalApplication) this.fragment.getActivity().getApplication();
        AppUtils.exportLogs(this.fragment.getActivity(), application.executor, application.mainHandler, "CustomerPortal", ".fileprovider");
        return true;
    }
}
