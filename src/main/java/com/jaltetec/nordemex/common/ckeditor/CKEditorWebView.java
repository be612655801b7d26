/*
 * Extends WebView so it can suppress the text-selection action menu. While showActionModeMenu is
 * false, each of the four startActionMode overrides hands the framework hiddenActionModeCallback
 * instead of the caller's callback. Each override records the returned mode, so
 * setShowActionModeMenu(false) can finish a menu that is already showing.
 */
package com.jaltetec.nordemex.common.ckeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;

import editor.HiddenActionModeCallback;

public class CKEditorWebView extends WebView
{
    /**
     * Starts true, so selection menus behave normally until the flag is turned off.
     */
    public boolean showActionModeMenu = true;
    public final HiddenActionModeCallback hiddenActionModeCallback = new HiddenActionModeCallback(this);

    public CKEditorWebView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setShowActionModeMenu(boolean showActionModeMenu)
    {
        this.showActionModeMenu = showActionModeMenu;

        // Turning the flag off ends the current mode; turning it on starts nothing, and the next
        // selection simply uses the caller's callback.
        if (!showActionModeMenu && actionMode != null)
            actionMode.finish();
    }

    /**
     * Holds the last mode returned by any override; it may be null or already finished.
     */
    public ActionMode actionMode;

    @Override
    public final ActionMode startActionMode(final ActionMode.Callback callback, final int type)
    {
        return actionMode = super.startActionMode(showActionModeMenu ? callback : hiddenActionModeCallback, type);
    }

    @Override
    public final ActionMode startActionModeForChild(final View originalView, final ActionMode.Callback callback, final int type)
    {
        return actionMode = super.startActionModeForChild(originalView, showActionModeMenu ? callback : hiddenActionModeCallback, type);
    }

    @Override
    public final ActionMode startActionMode(final ActionMode.Callback callback)
    {
        return actionMode = super.startActionMode(showActionModeMenu ? callback : hiddenActionModeCallback);
    }

    @Override
    public final ActionMode startActionModeForChild(final View originalView, final ActionMode.Callback callback)
    {
        return actionMode = super.startActionModeForChild(originalView, showActionModeMenu ? callback : hiddenActionModeCallback);
    }
}
