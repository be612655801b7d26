package main;

import com.jaltetec.nordemex.customerportal.MainActivity;

/**
 * Runs on MainActivity once the filter screen has left the back stack: kind 0 after back, kind 1
 * after the filter was applied. The ticket list shows again with its create button and menu.
 */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only back resets the mode; after an applied filter the mode set by the filter stays.
        if (kind == 0) {
            activity.mode = MainActivity.DEFAULT_MODE;
        }
        // This check keeps a button that is already showing, or about to show, from being shown
        // again.
        if (!activity.createItemFab.isOrWillBeShown()) {
            activity.createItemFab.show();
        }
        // The menu is rebuilt so it matches the current mode.
        activity.invalidateOptionsMenu();
    }
}
