package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.jaltetec.nordemex.common.async.AsyncOperationException;
import com.jaltetec.nordemex.customerportal.R;

import account.AuthListener;
import app.listener.ScrollToTopTask;
import app.network.StringCallback;

/**
 * An app class that R8 placed in this library package; kind selects the role. Kind 0: the
 * onboarding screen's view, r. Kind 29: the answer of a session refresh for the request r, which is
 * sent again once the session is back.
 */
public final class u0_2 implements AuthListener {
    public final int kind;
    public final Object r;

    public u0_2(int kind, Object target) {
        this.kind = kind;
        this.r = target;
    }

    /**
     * Inflates the onboarding screen's layout; r is its root.
     */
    public static u0_2 y(LayoutInflater inflater) {
        return new u0_2(0, inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    @Override
    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new ScrollToTopTask(21, this));
    }

    @Override
    public void onError(AsyncOperationException e) {
        ((StringCallback) r).handleError(e);
    }
}
