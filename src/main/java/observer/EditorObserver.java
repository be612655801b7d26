package observer;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.dialog.MultiTaskRunnable;

/**
 * R8-merged LiveData observer of the app (int kind, Object target, Object argument). Kind 2: the
 * CKEditorFragment's draft text changed; the editor page is built with it (MultiTaskRunnable 7) on
 * the main thread. Its argument, the fragment's saved state, is not needed: the view model already
 * holds the text saved with it.
 */
public final class EditorObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EditorObserver(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        // Only kind 2 acts. The argument is never read.
        switch (kind) {
            case 2:
                // The build is posted even when already on the main thread, so the page is built
                // after the LiveData dispatch finishes.
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(7, target, value));
                return;
        }
    }
}
