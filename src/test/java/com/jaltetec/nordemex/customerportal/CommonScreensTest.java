/*
 * Runs the common module's screens and its configuration fetch against server.common. Fragment
 * tests place the fragment with host and inspect its WebView through Robolectric's shadow, since
 * that WebView loads nothing itself. Configuration tests go through fetchConfiguration, which
 * blocks until one callback arrives. They then use stored to read the first row of a provider
 * column, checking both the result and what was persisted.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;
import com.jaltetec.nordemex.common.configuration.Configuration;
import com.jaltetec.nordemex.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.nordemex.common.ui.ExitActivity;
import com.jaltetec.nordemex.common.ui.NordemexHelpActivity;
import com.jaltetec.nordemex.common.ui.NordemexHelpFragment;
import com.jaltetec.nordemex.common.version.VersionUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import provider.ProviderContract;

/**
 * Screens and handlers nothing in the tree starts: help, exit, the CKEditor page, the configuration
 * sync. The common screens refuse at BaseActivity's signature check; their fragments are hosted in a
 * plain activity behind it.
 */
public class CommonScreensTest extends PortalTest {

    @Test
    public void helpRefusesAtTheCheckAndBehindItLoadsTheHelpPage() {
        // create() is enough: the activity is already finishing when onCreate returns.
        assertTrue(Robolectric.buildActivity(NordemexHelpActivity.class).create().get().isFinishing());

        NordemexHelpFragment help = new NordemexHelpFragment();
        host(help);
        assertEquals("https://www.help-portal.example/help/mobile//android/", shadowOf(help.webView).getLastLoadedUrl());
        // Called by hand because Robolectric reports no page load. The client the fragment
        // installed must then show the page and hide the progress bar.
        shadowOf(help.webView).getWebViewClient().onPageFinished(help.webView, help.helpUrl);
        assertEquals(View.VISIBLE, help.webView.getVisibility());
        assertEquals(View.GONE, help.progressBar.getVisibility());
    }

    @Test
    public void exitFinishesAtOnce() {
        // setup() runs create through resume, and the activity is finishing by then.
        assertTrue(Robolectric.buildActivity(ExitActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theEditorPageLoadsItsScriptFromTheCommonServerAndSendsItsDocumentThere() {
        // What the common BaseActivity's start does before its screens show: the account's server.
        VersionUrls.configureServer(RuntimeEnvironment.getApplication());
        CKEditorFragment editor = new CKEditorFragment();
        Bundle arguments = new Bundle();
        // The draft id is the key the document is sent under, and it is read back below as
        // "draft-1".
        arguments.putString("key_draft_id", "draft-1");
        editor.setArguments(arguments);
        AppCompatActivity activity = host(editor);
        WebView page = (WebView) editor.binding.webView;
        // The page is built asynchronously, so this waits for the first loadDataWithBaseURL.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Passing html as the message prints the whole page if the script tag is missing.
        assertTrue(html, html.contains("<script src=\"https://nordemex.customer.example/kernel/core/staticfile/GetCKEditor\">"));

        // The page hands its document (a Base64 .docx) to the bridge; once sent, the editor closes.
        editor.onOutput("UEsDBBQABgAIAAAAIQA=");
        // Sending is asynchronous; the editor finishes with RESULT_OK only after it is done.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("UEsDBBQABgAIAAAAIQA=", server.common.output("draft-1"));
    }

    /**
     * Records whichever callback arrives. fetchConfiguration polls these fields and stops at the
     * first one set.
     */
    static final class Fetched extends ConfigurationCallbackWrapper {
        Configuration configuration;
        ServiceException error;

        @Override
        public void onConfigurationFetched(int requestId, Configuration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void onExceptionOccurred(int requestId, ServiceException exception) {
            error = exception;
        }
    }

    private static Fetched fetchConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        Fetched fetched = new Fetched();
        // Request id 1, with the application passed for both context arguments.
        Configuration.getConfiguration(1, app, app, fetched, null);
        waitFor(() -> fetched.configuration != null || fetched.error != null);
        return fetched;
    }

    static String stored(android.net.Uri uri, String column) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // Gives null when the provider has no row, which the tests for nothing stored rely on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void theCommonServersConfigurationIsStoredInTheBaseApp() {
        Configuration configuration = fetchConfiguration().configuration;
        // The parsed result gives the default staff and two hot keys.
        assertEquals("st-1", configuration.getDefaultStaff().encId);
        assertEquals(2, configuration.hotKeys.size());
        // The stored JSON holds a second staff, st-2, so the whole staff list is persisted and not
        // only the default.
        assertTrue(stored(ProviderContract.CONFIGURATION_URI, "configuration").contains("\"encId\":\"st-2\""));
        // The staff list's cache header keeps the server's timestamp.
        assertTrue(stored(ProviderContract.CACHE_HEADERS_URI, "header_key_staffs").contains("2025-01-01T00:00:00"));
    }

    @Test
    public void anExpiredCommonSessionIsRenewedByTheBaseAppAndTheCallSentAgain() {
        // Ends the account's session on the server before fetching. The fetch must still succeed
        // after renewal and a retry.
        server.common.endSession("5a1d7c0e-common-session-customer1");
        assertEquals("st-1", fetchConfiguration().configuration.getDefaultStaff().encId);
        // The token stored in the account has been replaced by one the server accepts.
        String renewed = AccountManager.get(RuntimeEnvironment.getApplication()).peekAuthToken(new Account("customer1", "ir.jaltetec.nordemex"), "Full access");
        assertNotEquals("5a1d7c0e-common-session-customer1", renewed);
        assertTrue(server.common.hasSession(renewed));
    }

    @Test
    public void aConfigurationWithoutStaffIsAnErrorAndIsNotStored() {
        // Without Staffs the fetch fails with the server's message, and neither table gets a row,
        // so the check comes before anything is saved.
        server.common.configuration.remove("Staffs");
        assertEquals("The configuration has no staff.", fetchConfiguration().error.errorBody);
        assertNull(stored(ProviderContract.CONFIGURATION_URI, "configuration"));
        assertNull(stored(ProviderContract.CACHE_HEADERS_URI, "header_key_staffs"));
    }
}
