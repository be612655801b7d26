/*
 * Turns a ServiceException into feedback for the user: a Snackbar when there is no connection,
 * otherwise an error dialog fragment whose message, button labels and listeners are chosen from
 * the exception's flags and server error reference. showError drives the flow, calling
 * getErrorMessage, getPositiveButtonText, getTrialClickListener, getNegativeButtonText,
 * getTrialAction and getDismissListener in turn, then storing the exception on the fragment.
 * updateErrorDialog later finds that fragment by the shared tag and reapplies the listeners from
 * the stored exception. Codes 16 and 39 under the all-zero reference GUID are the only case that
 * gets a negative button and trial listeners.
 */
package app.serverError;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialog.MultiTaskRunnable;
import app.dialog.PortalLinkClickListener;
import app.dialog2.ExtendedAlertDialogFragment;
import app.common2.AppUtils;
import app.nordemex.resources.StringResources;
import app.support.ErrorReporter;
import app.ticket2.ClickAction;
import app.trial.TrialRegistrationListener;

import com.jaltetec.nordemex.common.async.ServiceException;

import com.google.android.material.snackbar.Snackbar;

public class ServerErrorHandler
{
	/**
	 * Returns no listener here, so showError and updateErrorDialog both set the dialog's
	 * dismissListener to null unless a subclass overrides this method.
	 */
	public DialogInterface.OnDismissListener getDismissListener (FragmentActivity activity, ServiceException exception)
	{
		return null;
	}

	/**
	 * The checks run in order: connection loss, then timeout, then certificate failure, and only
	 * then the server reference. A timeout exception that also carries a server error therefore
	 * still gets the timeout text. Returns null only when activity is null.
	 */
	public String getErrorMessage (FragmentActivity activity, ServiceException exception)
	{
		if (activity == null)
		{
			return null;
		}

		if (exception.noConnection)
		{
			return activity.getString(StringResources.error_no_connection);
		}

		if (exception.timeout)
		{
			return activity.getString(StringResources.error__timeout_server_error);
		}

		if (exception.isCertificateError)
		{
			// The certificate detail is appended on its own line after the localized SSL text.
			return activity.getString(StringResources.error__ssl_server_error) + "\n" + exception.certificateErrorDetail;
		}

		// Reference codes are translated only when the reference GUID matches one of the two known
		// values, compared through AppUtils.equalsIgnoreCase. Any other GUID, or a missing server
		// error, goes to the default message.
		if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
		{
			// Codes without a case leave the switch and reach the default message at the end. For
			// example, code 39 returns error_general_39, while code 23 or 29 returns
			// error__default_server_error.
			switch (exception.serverError.referenceCode)
			{
				case 1:
					return activity.getString(StringResources.error_general1);
				case 2:
					return activity.getString(StringResources.error_general2);
				case 3:
					return activity.getString(StringResources.error_general3);
				case 4:
					return activity.getString(StringResources.error_general4);
				case 5:
					return activity.getString(StringResources.error_general5);
				case 6:
					return activity.getString(StringResources.error_general6);
				case 7:
					return activity.getString(StringResources.error_general7);
				case 8:
					return activity.getString(StringResources.error_general8);
				case 9:
					return activity.getString(StringResources.error_general9);
				case 10:
					return activity.getString(StringResources.error_general10);
				case 11:
					return activity.getString(StringResources.error_general11);
				case 12:
					return activity.getString(StringResources.error_general12);
				case 13:
					return activity.getString(StringResources.error_general13);
				case 14:
					return activity.getString(StringResources.error_general14);
				case 15:
					return activity.getString(StringResources.error_general15);
				case 16:
					return activity.getString(StringResources.error_general16);
				case 17:
					return activity.getString(StringResources.error_general17);
				case 18:
					return activity.getString(StringResources.error_general18);
				case 19:
					return activity.getString(StringResources.error_general19);
				case 20:
					return activity.getString(StringResources.error_general20);
				case 21:
					return activity.getString(StringResources.error_general21);
				case 22:
					return activity.getString(StringResources.error_general22);
				case 26:
					return activity.getString(StringResources.error_general26);
				case 27:
					return activity.getString(StringResources.error_general_27);
				case 28:
					return activity.getString(StringResources.error_general_28);
				case 30:
					return activity.getString(StringResources.error_general_30);
				case 33:
					return activity.getString(StringResources.error_general_33);
				case 34:
					return activity.getString(StringResources.error_general_34);
				case 35:
					return activity.getString(StringResources.error_general_35);
				case 37:
					return activity.getString(StringResources.error_general_37);
				case 38:
					return activity.getString(StringResources.error_general_38);
				case 39:
					return activity.getString(StringResources.error_general_39);
				case 40:
					return activity.getString(StringResources.error_general_40);
				case 41:
					return activity.getString(StringResources.error_general_41);
				case 42:
					return activity.getString(StringResources.error_general_42);
			}
		}
		else if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC"))
		{
			// Only codes 1, 2, 3, 5, 6 and 7 have texts here, so code 4 falls through to the
			// default message.
			if (exception.serverError.referenceCode == 1)
			{
				return activity.getString(StringResources.error_common_1);
			}
			else if (exception.serverError.referenceCode == 2)
			{
				return activity.getString(StringResources.error_common_2);
			}
			else if (exception.serverError.referenceCode == 3)
			{
				return activity.getString(StringResources.error_common_3);
			}
			else if (exception.serverError.referenceCode == 5)
			{
				return activity.getString(StringResources.error_common_5);
			}
			else if (exception.serverError.referenceCode == 6)
			{
				return activity.getString(StringResources.error_common_6);
			}
			else if (exception.serverError.referenceCode == 7)
			{
				return activity.getString(StringResources.error_common_7);
			}
		}

		return activity.getString(StringResources.error__default_server_error);
	}

	/**
	 * Gives a negative label only for codes 16 and 39 under the all-zero GUID. showError adds a
	 * negative button only when this result is non-null.
	 */
	public String getNegativeButtonText (FragmentActivity activity, ServiceException exception)
	{
		if (activity == null)
		{
			return null;
		}

		if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
		{
			if (exception.serverError.referenceCode == 16 || exception.serverError.referenceCode == 39)
			{
				return activity.getString(StringResources.dialog_light_version__button_negative);
			}
		}

		return null;
	}

	/**
	 * Uses the same 16/39 test as getNegativeButtonText, so in showError the negative label and
	 * its PortalLinkClickListener are set together or not at all.
	 */
	public static PortalLinkClickListener getTrialAction (FragmentActivity activity, ServiceException exception)
	{
		if (activity == null)
		{
			return null;
		}

		if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
		{
			if (exception.serverError.referenceCode == 16 || exception.serverError.referenceCode == 39)
			{
				return new PortalLinkClickListener(activity, 1);
			}
		}

		return null;
	}

	/**
	 * Besides choosing the listener, this has a side effect. For codes 16 and 39 it commits
	 * key_trial_registered as true before returning, so each call from showError or
	 * updateErrorDialog in that case writes the flag again. In every other case it returns null,
	 * which leaves the positive button without a listener.
	 */
	public DialogInterface.OnClickListener getTrialClickListener (FragmentActivity activity, ServiceException exception)
	{
		if (activity == null)
		{
			return null;
		}

		if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
		{
			if (exception.serverError.referenceCode == 16 || exception.serverError.referenceCode == 39)
			{
				SharedPreferences preferences = TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(activity) : activity.getSharedPreferences("client_config", android.content.Context.MODE_PRIVATE);
				// commit writes synchronously, so the flag is stored before the
				// TrialRegistrationListener is handed back.
				preferences.edit().putBoolean("key_trial_registered", true).commit();
				return new TrialRegistrationListener(1, this, activity);
			}
		}

		return null;
	}

	/**
	 * Never null when activity is non-null, so showError always sets a positive button: the
	 * light-version label for codes 16 and 39, otherwise the plain OK text.
	 */
	public String getPositiveButtonText (FragmentActivity activity, ServiceException exception)
	{
		if (activity == null)
		{
			return null;
		}

		if (exception.serverError != null && AppUtils.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
		{
			if (exception.serverError.referenceCode == 16 || exception.serverError.referenceCode == 39)
			{
				return activity.getString(StringResources.dialog_light_version__button_positive);
			}
		}

		return activity.getString(StringResources.ok);
	}

	/**
	 * Reapplies listeners to an error dialog that already exists, using the exception that
	 * showError saved in extraOptions. Callers therefore need only the activity.
	 */
	public final void updateErrorDialog (FragmentActivity activity)
	{
		if (activity == null)
		{
			return;
		}

		ExtendedAlertDialogFragment dialogFragment = (ExtendedAlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
		if (dialogFragment == null)
		{
			return;
		}

		dialogFragment.setPositiveListener(getTrialClickListener(activity, dialogFragment.extraOptions));
		PortalLinkClickListener trialAction = getTrialAction(activity, dialogFragment.extraOptions);
		AlertDialog alertDialog = dialogFragment.dialog;
		// -2 is DialogInterface.BUTTON_NEGATIVE. This step is skipped when no AlertDialog exists
		// or it returns no negative button; otherwise the click handler is replaced directly on
		// the Button as well as stored on the fragment.
		if (alertDialog != null && alertDialog.getButton(-2) != null)
		{
			dialogFragment.negativeListener = trialAction;
			Button button = dialogFragment.dialog.getButton(-2);
			button.setOnClickListener(new ClickAction(2, dialogFragment, trialAction));
		}
		dialogFragment.dismissListener = getDismissListener(activity, dialogFragment.extraOptions);
	}

	/**
	 * When reportPrefix is non-null, the exception is reported before any UI check, so it is
	 * logged even when activity is null or a dialog is already showing.
	 */
	public final void showError (final FragmentActivity activity, final ServiceException exception, String reportPrefix)
	{
		if (reportPrefix != null)
		{
			ErrorReporter.getInstance().report(reportPrefix, exception);
		}

		if (activity == null)
		{
			return;
		}

		// Keeps at most one error dialog at a time: if a fragment with this tag is already
		// attached, the new error is dropped after reporting.
		if (((ExtendedAlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog")) != null)
		{
			return;
		}

		ExtendedAlertDialogFragment dialogFragment = null;
		// A lost connection gets a long Snackbar on the content view instead of a dialog.
		// dialogFragment then stays null, and nothing is posted below.
		if (exception.noConnection)
		{
			View view = activity.findViewById(android.R.id.content);
			Snackbar.make(view, StringResources.error_no_connection, Snackbar.LENGTH_LONG).show();
		}
		else
		{
			String message = getErrorMessage(activity, exception);

			if (message != null)
			{
				dialogFragment = new ExtendedAlertDialogFragment();
				dialogFragment.title = activity.getString(StringResources.error);
				dialogFragment.titleRes = 0;
				dialogFragment.message = message;
				dialogFragment.messageRes = 0;

				String positiveButtonText = getPositiveButtonText(activity, exception);

				if (positiveButtonText != null)
				{
					DialogInterface.OnClickListener listener = getTrialClickListener(activity, exception);
					dialogFragment.positiveText = positiveButtonText;
					dialogFragment.positiveListener = listener;
				}

				String negativeButtonText = getNegativeButtonText(activity, exception);

				if (negativeButtonText != null)
				{
					PortalLinkClickListener portalLinkClickListener = getTrialAction(activity, exception);
					dialogFragment.negativeText = negativeButtonText;
					dialogFragment.negativeListener = portalLinkClickListener;
				}

				dialogFragment.dismissListener = getDismissListener(activity, exception);

				// Storing the exception lets updateErrorDialog recompute the same listeners from
				// the fragment alone.
				dialogFragment.extraOptions = exception;
			}
		}

		if (dialogFragment != null)
		{
			// Showing the dialog is deferred to a MultiTaskRunnable posted to the main looper
			// rather than done within this call.
			new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(20, dialogFragment, activity));
		}
	}
}
