package callbacks;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaltetec.nordemex.customerportal.UnsubscribeCallback;

import app.login.LoginResultCallback;
import app.login.OtpFragment;
import app.login.PasswordFragment;
import app.notification2.SubscribeTask;
import app.support.ErrorReporter;

/**
 * An app listener that R8 merged for several roles; kind selects the role. Kind 15: the navigation
 * drawer's background starts below the status bar. Kind 8: the push token's deletion on
 * unsubscribe is done (target an UnsubscribeCallback). Kinds 19 and 20: the push token fetched
 * after a login by code or by password (target that screen's LoginResultCallback).
 */
public final class RefreshListener implements OnApplyWindowInsetsListener, OnCompleteListener {
    public final int kind;
    public final Object target;
    public Application application;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // The login screen is gone by the time the token arrives, so its application sends it.
        if (kind == 19 || kind == 20)
            application = ((LoginResultCallback) target).fragment.requireActivity().getApplication();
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
                if (!task.isSuccessful()) {
                    ErrorReporter.getInstance().report("LoginResultCallback.onProductsLoaded()", task.getException());
                    return;
                }
                new SubscribeTask(application, kind == 19 ? ((OtpFragment) callback.fragment).progressHelper
                        : ((PasswordFragment) callback.fragment).progressHelper, 0, application, (String) task.getResult()).startRequest();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}
