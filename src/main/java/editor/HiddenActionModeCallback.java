package editor;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltetec.nordemex.common.ckeditor.CKEditorWebView;

/**
 * Action mode callback that CKEditorWebView uses while its selection menu is off: it refuses the
 * action mode, so no menu shows.
 */
public final class HiddenActionModeCallback implements ActionMode.Callback {
    public final CKEditorWebView webView;

    public HiddenActionModeCallback(CKEditorWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Clearing as well as refusing keeps any items the system added from showing.
        menu.clear();
        // Returning false cancels the action mode, so no selection menu appears.
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.clear();
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Never reached, because the action mode is refused before any item can show.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
