package delegate;

import androidx.recyclerview.widget.c_2;

import error.ErrorCallback;

/**
 * Hears a message or poll request: the loaded detail, the answers taken by the server, or the
 * failure.
 */
public abstract class DelegateCallback implements ErrorCallback {

    /**
     * Called with the loaded detail, while onCompleted follows submitted answers instead.
     */
    public abstract void onSuccess(c_2 detail);

    public abstract void onCompleted();
}
