package callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaltetec.nordemex.customerportal.UnsubscribeCallback;

/**
 * R8-merged listener; kind selects the role and target. Kind 8: the messaging token deletion that
 * follows an unsubscribe finished, which the UnsubscribeCallback target hears.
 */
public final class RefreshListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (kind) {
            case 8:
                ((UnsubscribeCallback) target).onUnsubscribed();
        }
    }
}
