/*
 * Double-tap handler for the password field: single and double taps return false, while each event
 * inside a double tap posts a ScrollToTopTask built with 28 onto the field and reports the event
 * handled.
 */
package app.login;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.listener.ScrollToTopTask;

public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final PasswordFragment fragment;

    public DoubleTapListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        this.fragment.passwordEdit.post(new ScrollToTopTask(28, this));
        return true;
    }
}
