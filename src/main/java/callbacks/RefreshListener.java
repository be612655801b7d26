package callbacks;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaltetec.nordemex.common.ui.PermissionFragment;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey.SatisfactionSurveyActivity;
import com.jaltetec.nordemex.customerportal.UnsubscribeCallback;

import java.util.HashSet;
import java.util.Map;

import app.dialog2.AlertDialogFragment;
import app.login.LoginResultCallback;
import app.login.OtpFragment;
import app.login.PasswordFragment;
import app.nordemex.resources.StringResources;
import app.notification2.SubscribeCallback;
import app.notification2.SubscribeTask;
import app.support.ErrorReporter;

/**
 * R8-merged result callback (int kind, Object target). Kind 15: the navigation drawer's background
 * starts below the status bar. Kind 16: the answer of PermissionFragment's permission request.
 * Kind 8: the messaging token deletion that follows an unsubscribe finished, which the
 * UnsubscribeCallback target hears. Kinds 19 and 20: the push token fetched after a login by code
 * or by password (target that screen's LoginResultCallback).
 * Kind 18: MainActivity's notification permission was answered, so the survey of the last
 * solved ticket, which waited for it, opens.
 */
public final class RefreshListener implements ActivityResultCallback, OnApplyWindowInsetsListener, OnCompleteListener {
    public final int kind;
    public final Object target;
    public Application application;

    /**
     * Kinds 19 and 20 must be built while the login fragment is still attached, since
     * requireActivity throws otherwise.
     */
    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // The login screen is gone by the time the token arrives, so its application sends it.
        if (kind == 19 || kind == 20)
            application = ((LoginResultCallback) target).fragment.requireActivity().getApplication();
    }

    @Override
    public final void onActivityResult(Object answer) {
        // Only kinds 18 and 16 use a result. Any other kind ignores it.
        switch (kind) {
            case 18: {
                MainActivity activity = (MainActivity) target;
                // The answer itself is not read, so the survey opens whether the permission was
                // granted or not. It opens only when a ticket satisfaction is pending.
                if (activity.currentCondition != null && activity.currentCondition.ticketSatisfaction != null) {
                    activity.startActivityForResult(new Intent(activity, SatisfactionSurveyActivity.class)
                            .putExtra("key_ticket_satisfaction", activity.currentCondition.ticketSatisfaction)
                            .putExtra("key_should_update_last_time_of_ticket_satisfaction", true), 104);
                }
                return;
            }
            case 16: {
                PermissionFragment fragment = (PermissionFragment) target;
                // The answer maps each requested permission name to whether it was granted.
                Map<String, Boolean> result = (Map<String, Boolean>) answer;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null)
                    return;
                HashSet<String> denied = new HashSet<>();
                boolean deniedForGood = false;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    if (!entry.getValue()) {
                        denied.add(entry.getKey());
                        // The system asks no more for a permission whose rationale it no longer
                        // offers: only the app settings can grant it then.
                        if (!fragment.shouldShowRequestPermissionRationale(entry.getKey()))
                            deniedForGood = true;
                    }
                }
                // An empty answer also counts as all granted, because nothing ends up in denied.
                if (denied.isEmpty()) {
                    fragment.notifyPermissionsGranted(result.keySet().toArray(new String[0]));
                    return;
                }
                // The denied set is stored even when no dialog follows. Permissions that can still
                // be asked for end here without a dialog.
                fragment.deniedPermissions = denied;
                if (!deniedForGood)
                    return;
                // One line per denied permission. The last newline is trimmed below.
                StringBuilder message = new StringBuilder();
                for (String permission : denied) {
                    message.append(PermissionFragment.getDeniedPermissionMessage(activity, permission)).append("\n");
                }
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.cancelable = true;
                dialog.message = message.toString().trim();
                dialog.positiveText = activity.getString(StringResources.dialog_fragment_permission_rational__button_positive_title);
                dialog.positiveListener = fragment.settingsClickListener;
                dialog.negativeText = activity.getString(StringResources.dialog__negative_button_title_return);
                dialog.negativeListener = fragment.dismissListener;
                dialog.show(activity.getSupportFragmentManager(), "tag_dialog_denied_permission");
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the top padding changes, to the status bar inset. The insets are returned
        // unconsumed so child views still receive them.
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (kind) {
            case 8:
                // The session ends whether or not the token could be deleted.
                ((UnsubscribeCallback) target).onUnsubscribed();
                return;
            default:
                LoginResultCallback callback = (LoginResultCallback) target;
                // A failed token fetch is only reported, and no subscription is made.
                if (!task.isSuccessful()) {
                    ErrorReporter.getInstance().report("LoginResultCallback.onProductsLoaded()", task.getException());
                    return;
                }
                // Kind 19 is the code login (OtpFragment), and 20 is the password login.
                SubscribeCallback subscribeCallback = kind == 19 ? ((OtpFragment) callback.fragment).progressHelper
                        : ((PasswordFragment) callback.fragment).progressHelper;
                // The token is the task's result. The application kept at construction is used
                // because the login screen may be gone.
                new SubscribeTask(application, subscribeCallback, 0, application, (String) task.getResult()).startRequest();
        }
    }
}
