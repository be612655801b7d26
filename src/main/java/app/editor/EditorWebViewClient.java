package app.editor;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;

/**
 * R8-merged WebViewClient of the app (int kind, Object target). Kind 0: the CKEditor page has
 * loaded; the progress indicator over it is hidden.
 */
public final class EditorWebViewClient extends WebViewClient {
    public final int kind;
    public final Object target;

    public EditorWebViewClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any kind other than 0 gets only the default handling from super.
        switch (kind) {
            case 0: {
                // For kind 0, target must be a CKEditorFragment whose binding is set, or the cast
                // or field access throws.
                CKEditorFragment fragment = (CKEditorFragment) target;
                // The binding's config is the fragment's progress indicator.
                ((View) fragment.binding.config).setVisibility(View.GONE);
                return;
            }
        }
    }
}
