/*
 * Screen that hosts the help fragment under a toolbar with an up arrow. onCreate sets the layout,
 * toolbar, night-mode status bar color and title. onStart then finds the fragment by id and stores
 * it in helpFragment, which onBackPressed uses to step back through the web view's history before
 * leaving. The toolbar's up arrow finishes the activity directly, skipping that history.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.common.BaseApplication;

import resources.DrawableIds;
import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;

import app.common2.AppUtils;

public class NordemexHelpActivity extends BaseActivity {
    public NordemexHelpFragment helpFragment;

    @Override
    public final void onBackPressed() {
        // Relies on onStart having set helpFragment and on its web view existing; back returns to
        // the previous page while one exists, and only then closes the screen.
        if (this.helpFragment.webView.canGoBack())
            this.helpFragment.webView.goBack();
        else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutIds.activity_nordemex_help);

        // Runs on API 26 and later, that is, above N_MR1 (API 25).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // re-create localized context
            BaseApplication.createLocalizedContext(this, null);
        }

        // Settings Toolbar as ActionBar
        Toolbar toolBar = this.findViewById(ViewIds.activity_nordemex_help__toolbar);
        this.setSupportActionBar(toolBar);

        // Enable back button in the ActionBar
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_back);
        }

        // change status bar color for dark theme
        boolean isNight = (this.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isNight) {
            this.getWindow().setStatusBarColor(AppUtils.getThemeColor(this, android.R.attr.colorBackground));
        }

        this.setTitle(StringResources.activity_nordemex_help_title);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.helpFragment = (NordemexHelpFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.activity_nordemex_help__fragment);
    }

    @Override
    public final boolean requiresLogin() {
        return false;
    }
}
