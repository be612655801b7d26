package tasks;

import android.view.View;

/**
 * Runs after an ExpandableTextView measured its new text (kind 21): lays it out again at the
 * heights just measured.
 */
public final class UpdateHeightRunnable implements Runnable {
    public final int kind;
    public final View target;

    public UpdateHeightRunnable(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * requestLayout only schedules a pass, so the heights measured before posting take effect on
     * the next layout. Every kind does the same.
     */
    @Override
    public void run() {
        target.requestLayout();
    }
}
