package editor;

import android.webkit.ValueCallback;

/**
 * Answer of the page's getOutput(), which returns nothing: the document arrives later through the
 * "bridge" interface (CKEditorFragment.onOutput).
 */
public final class EditorOutputCallback implements ValueCallback<String> {

    /**
     * Left empty because the page's function returns nothing. The document comes through the
     * bridge.
     */
    @Override
    public final void onReceiveValue(String value) {
    }
}
