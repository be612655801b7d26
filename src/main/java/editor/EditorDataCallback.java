package editor;

import android.webkit.ValueCallback;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;

import app.editor.EditorContent;
import json.JsonParser;

/**
 * Receives the editor's current HTML (the page's editor.getData(), as a JSON string) when
 * CKEditorFragment saves its state, and keeps it in the view model, from where a recreated
 * fragment puts it back into its page.
 */
public final class EditorDataCallback implements ValueCallback<String> {
    public final CKEditorFragment fragment;

    public EditorDataCallback(CKEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The view model may be gone when the answer arrives; the draft is then not kept. The
        // value is a JSON string literal, so it is parsed to plain HTML, e.g. "\"<p>a</p>\"" gives
        // <p>a</p>.
        if (fragment.viewModel != null)
            fragment.viewModel.draftData.setValue(new EditorContent((String) new JsonParser().fromJson(String.class, value)));
    }
}
