/*
 * Forwards every touch event, whatever the action code, to the GestureDetector held in the
 * PasswordFragment's gestureDetector target, and returns false so the view still handles the event
 * itself.
 */
package app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.goodiebag.pinview.PinView;

import app.login.PasswordFragment;

public final class TouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;

    public TouchListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (action) {

            default: {
                PasswordFragment passwordFragment = (PasswordFragment) target;
                ((GestureDetector) passwordFragment.gestureDetector.target).onTouchEvent(event);

                return false;
            }
        }
    }
}
