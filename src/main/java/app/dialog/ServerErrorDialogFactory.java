/*
 * Customises the server error dialog by overriding the base handler's hooks, each deciding from
 * the ServiceException it receives. A server error carrying a reference code takes priority for
 * the message, while error code 1500 switches the buttons to the update variants and supplies a
 * click listener that opens the portal page; reference code 2 also logs the user out when the
 * dialog closes. Anything not covered falls back to the base handler.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.serverError.ServerErrorHandler;

import com.jaltetec.nordemex.common.async.ServiceException.ServerError;
import com.jaltetec.nordemex.customerportal.R;

public final class ServerErrorDialogFactory extends ServerErrorHandler {

    @Override
    public final DialogInterface.OnDismissListener getDismissListener(FragmentActivity activity, ServiceException serviceException) {
        // Only a server error with reference code 2 gets a dismiss listener, the kind-0 one that
        // resets and returns to login; every other case, including a null exception, returns null.
        if (serviceException != null) {
            ServerError serverError = serviceException.serverError;
            if (serverError != null && serverError.referenceCode == 2) {
                LogoutDismissListener dLogoutDismissListener = new LogoutDismissListener(activity,0);
                return dLogoutDismissListener;
            }
        }
        return null;
    }

    @Override
    public final String getErrorMessage(FragmentActivity activity, ServiceException serviceException) {
        String str;
        if (serviceException != null) {
            ServerError serverError = serviceException.serverError;
            if (serverError != null) {
                // Codes 1 to 10 each map to their own string resource; any other code, for example
                // 11, uses the base handler's message.
                switch (serverError.referenceCode) {
                    case 1:
                        str = activity.getString(R.string.error_1);
                        break;
                    case 2:
                        str = activity.getString(R.string.error_2);
                        break;
                    case 3:
                        str = activity.getString(R.string.error_3);
                        break;
                    case 4:
                        str = activity.getString(R.string.error_4);
                        break;
                    case 5:
                        str = activity.getString(R.string.error_5);
                        break;
                    case 6:
                        str = activity.getString(R.string.error_6);
                        break;
                    case 7:
                        str = activity.getString(R.string.error_7);
                        break;
                    case 8:
                        str = activity.getString(R.string.error_8);
                        break;
                    case 9:
                        str = activity.getString(R.string.error_9);
                        break;
                    case 10:
                        str = activity.getString(R.string.error_10);
                        break;
                    default:
                        str = super.getErrorMessage(activity, serviceException);
                        break;
                }
                return str;
            }
        }
        // Reached only when there is no server error, so a 1500 exception that carries a reference
        // code gets that code's message but still the update buttons.
        if (serviceException != null && serviceException.errorCode == 1500) {
            return activity.getString(R.string.dialog_app_must_update__message);
        }
        return super.getErrorMessage(activity, serviceException);
    }

    @Override
    public final String getNegativeButtonText(FragmentActivity activity, ServiceException serviceException) {
        // Null for every case except error code 1500.
        if (serviceException == null || serviceException.errorCode != 1500) return null;
        return activity.getString(R.string.dialog_light_version__button_negative);
    }

    @Override
    public final DialogInterface.OnClickListener getTrialClickListener(FragmentActivity activity, ServiceException serviceException) {
        // Non-1500 exceptions, including null, keep the base handler's listener.
        if (serviceException == null || serviceException.errorCode != 1500) return super.getTrialClickListener(activity, serviceException);
        PortalLinkClickListener portalLinkClickListener = new PortalLinkClickListener(activity,0);
        return portalLinkClickListener;
    }

    @Override
    public final String getPositiveButtonText(FragmentActivity activity, ServiceException serviceException) {
        // Ordinary errors, including a null exception, get the plain OK label.
        if (serviceException == null || serviceException.errorCode != 1500)
            return activity.getString(R.string.ok);

        return activity.getString(R.string.dialog_light_version__button_positive);
    }
}
