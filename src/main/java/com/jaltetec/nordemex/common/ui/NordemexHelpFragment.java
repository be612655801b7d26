/*
 * Fragment that shows help pages in a JavaScript-enabled WebView with refresh and home menu
 * actions. onCreate builds helpUrl and turns on the options menu. onViewCreated, which the
 * lifecycle runs after onCreate, finds the web view and progress indicator, installs a
 * HelpWebViewClient and loads helpUrl. Both menu actions hide the web view and show the indicator
 * before loading, and the hosting activity reads webView to handle back presses.
 */
package com.jaltetec.nordemex.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.BaseApplication;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.FragmentIds;

import web.HelpWebViewClient;

public class NordemexHelpFragment extends Fragment {
    public String helpUrl;

    public CircularProgressIndicator progressBar;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Joins a fixed base address, a BaseApplication constant and a fixed suffix; it must be
        // set here because onViewCreated and the home action both load it.
        this.helpUrl = "https://www.help-portal.example/help/mobile/" + BaseApplication.EMPTY_STRING + "/android/";
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(FragmentIds.fragment_nordemex_help, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_nordemex_help, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads the current page rather than going back to helpUrl.
        if (item.getItemId() == ViewIds.fragment_nordemex_help__menu_item_refresh) {
            this.webView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.webView.reload();
            return true;
        }
        if (item.getItemId() == ViewIds.fragment_nordemex_help__menu_item_home) {
            this.webView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            // Home returns to helpUrl, the page loaded first in onViewCreated.
            this.webView.loadUrl(this.helpUrl);
            return true;
        }
        // Any other item returns false so other handlers can process it.
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.webView = view.findViewById(ViewIds.fragment_nordemex_help__web_view);
        this.progressBar = view.findViewById(ViewIds.fragment_nordemex_help__progress_bar);

        // Enable Javascript
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The client receives this fragment, whose webView and progressBar fields are public.
        this.webView.setWebViewClient(new HelpWebViewClient(1, this));

        // Load the help home page
        this.webView.loadUrl(this.helpUrl);
    }
}
