package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltetec.nordemex.common.ui.NordemexHelpFragment;

/**
 * Shows the help page once it has loaded (kind 1: the help fragment), hiding the progress
 * indicator.
 */
public final class HelpWebViewClient extends WebViewClient {
    public final int kind;
    public final NordemexHelpFragment fragment;

    public HelpWebViewClient(int kind, NordemexHelpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * This runs after every finished load, including later navigations, and kind is not checked.
     * The fragment's webView and progressBar must exist by then.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
