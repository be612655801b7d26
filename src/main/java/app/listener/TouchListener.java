package app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.goodiebag.pinview.PinView;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.h_2;

import app.login.PasswordFragment;

/**
 * One touch listener for several widgets, chosen by action. The target must have the type that
 * action expects, or the cast throws. Every branch returns false so the view still handles the
 * event.
 */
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
            case 0: {
                ((PinView) target).x = false;

                return false;
            }
            case 1: {
                SearchView searchView = (SearchView) target;
                if (searchView.g()) {
                    searchView.f();
                }
                return false;
            }
            case 2: {
                h_2 view = (h_2) target;
                // On ACTION_UP, the flag m is cleared when the last touch was over 300 ms ago or
                // the clock went backwards. It is then set again after u() runs.
                if (event.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - view.o;
                    if (elapsed < 0 || elapsed > 300) {
                        view.m = false;
                    }
                    view.u();
                    view.m = true;
                    view.o = System.currentTimeMillis();
                }
                return false;
            }
            default: {
                PasswordFragment passwordFragment = (PasswordFragment) target;
                ((GestureDetector) passwordFragment.gestureDetector.r).onTouchEvent(event);

                return false;
            }
        }
    }
}
