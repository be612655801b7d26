package app.editor;

import android.webkit.WebChromeClient;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;

/**
 * The CKEditor page's WebChromeClient, given the fragment and the address of the editor script.
 * What it did beyond the default client is not in the tree.
 */
public final class EditorChromeClient extends WebChromeClient {
    public final CKEditorFragment fragment;
    public final String editorUrl;

    /**
     * Holds the fragment strongly, so a WebView that keeps this client also keeps the fragment
     * reachable.
     */
    public EditorChromeClient(CKEditorFragment fragment, String editorUrl) {
        this.fragment = fragment;
        this.editorUrl = editorUrl;
    }
}
