/*
 * Hosts a rich-text editor page inside a CKEditorWebView and links it to a draft. onCreateView
 * binds the layout's views and sets up the web view with JavaScript and DOM storage. It registers
 * the fragment itself as the script object "bridge" and builds a view model for the draft id taken
 * from the arguments, whose draft data is then observed. The Done menu item runs "getOutput()" in
 * the page. The page can call onOutput through the bridge, which sends the output with the draft
 * id in an OutputRequestTask that reports to outputCallback.
 */
package com.jaltetec.nordemex.common.ckeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;

import resources.DrawableIds;
import app.nordemex.resources.FragmentIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;

import app.notification.NotificationController;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.serverError.ServerErrorHandler;

import observer.EditorObserver;

import app.listener.ClickListener;
import app.listener.DialogClickListener;
import editor.EditorDataCallback;
import app.model.ActivityViewModel;
import editor.OutputCallback;
import editor.EditorOutputCallback;
import editor.OutputRequestTask;

import app.support.ErrorReporter;
import androidx.lifecycle.ViewModelProvider;

import app.network.RequestDisplayMode;

import app.delegate.TypedDelegate;
import app.dialog2.AlertDialogFragment;
import app.common2.AppUtils;


public class CKEditorFragment extends BaseFragment
{
    /**
     * Read from the "key_draft_id" argument in onCreateView and stays null when the fragment has
     * no arguments; the view model factory and every output request receive it.
     */
    public String draftId;
    public ActivityViewModel viewModel;
    public NotificationController binding;

    public final ServerErrorHandler editorHelper = new ServerErrorHandler();

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the Done item would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // Clearing first removes items added by the activity or other fragments, so only this
        // editor's menu is shown.
        menu.clear();
        inflater.inflate(FragmentIds.fragment_ckeditor, menu);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(LayoutIds.fragment_ckeditor, container, false);

        // bind the required child views; a missing one ends in the exception below
        int viewId = ViewIds.ckeditor_fragment__button_info;
        final AppCompatImageButton infoButton = (AppCompatImageButton) view.findViewById(viewId);
        if (infoButton != null)
        {
            viewId = ViewIds.ckeditor_fragment__progressBar;
            final CircularProgressIndicator progressIndicator = (CircularProgressIndicator) view.findViewById(viewId);
            if (progressIndicator != null)
            {
                viewId = ViewIds.ckeditor_fragment__switch_tooltip;
                final SwitchCompat tooltipSwitch = (SwitchCompat) view.findViewById(viewId);
                if (tooltipSwitch != null)
                {
                    viewId = ViewIds.ckeditor_fragment__webview;
                    final CKEditorWebView webView = (CKEditorWebView) view.findViewById(viewId);
                    if (webView != null)
                    {
                        // From here on, the web view is reached through binding rather than the
                        // local variable.
                        binding = new NotificationController((ConstraintLayout) view, infoButton, progressIndicator, tooltipSwitch, webView, 3);
                        // The info button explains the editor in a dialog.
                        infoButton.setOnClickListener(new ClickListener(8, this));

                        // Tying the back callback to the view lifecycle owner removes it when the
                        // view is destroyed, so a recreated view does not stack a second callback.
                        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new f0_2(this, 1));
                        // Arguments are read before the view model is built because its factory is
                        // given draftId.
                        final Bundle arguments = getArguments();
                        if (arguments != null)
                            draftId = arguments.getString("key_draft_id");

                        ((CKEditorWebView) binding.webView).getSettings().setJavaScriptEnabled(true);
                        ((CKEditorWebView) binding.webView).getSettings().setDomStorageEnabled(true);
                        ((CKEditorWebView) binding.webView).getSettings().setDefaultTextEncodingName("base64");
                        ((CKEditorWebView) binding.webView).addJavascriptInterface(this, "bridge");

                        // The view model lives in this fragment's own ViewModelStore and is
                        // created by the TypedDelegate factory from the activity and draftId. It
                        // therefore survives configuration changes with the fragment.
                        viewModel = (ActivityViewModel) new ViewModelProvider(getViewModelStore(), new TypedDelegate(7, requireActivity(), draftId), getDefaultViewModelCreationExtras()).get(ActivityViewModel.class);
                        // The observer also gets savedInstanceState, and it stops receiving draft
                        // data once the view is destroyed.
                        viewModel.draftData.observe(getViewLifecycleOwner(), new EditorObserver(2, this, savedInstanceState));

                        // The keyboard starts hidden, and when it opens the window pans instead of
                        // resizing the editor.
                        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_close);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(StringResources.fragment_ckeditor_title);

                        return (ConstraintLayout) binding.root;
                    }
                }
            }
        }

        // viewId holds the id of the lookup that just failed. For example, if the info button is
        // found but the progress bar is not, the message names the progress bar id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Nothing is written to outState here; the editor content is requested from the page
     * asynchronously and reaches EditorDataCallback after this method returns.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        ((CKEditorWebView) binding.webView).evaluateJavascript("editor.getData()", new EditorDataCallback(this));
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState)
    {
        // A confirm dialog found by tag, such as one restored after recreation, gets its
        // positive-button listener set again so it points at this fragment instance.
        final Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog");

        if (fragment != null)
            ((AlertDialogFragment) fragment).setPositiveListener(new DialogClickListener(0, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == ViewIds.ckeditor_menu__done)
        {
            // The keyboard is hidden before the page is asked for its output.
            AppUtils.hideKeyboard(getActivity());

            ((CKEditorWebView) binding.webView).evaluateJavascript("getOutput()", new EditorOutputCallback());
            return true;
        }

        // Other items return false so the activity or other fragments can handle them.
        return false;
    }

    /**
     * Built once and shared by every OutputRequestTask this fragment starts.
     */
    public final OutputCallback outputCallback = new OutputCallback(0, this);

    /**
     * Called by page script as bridge.onOutput on a WebView background thread, not the main
     * thread. When the fragment has no activity, the output is dropped and no request is made.
     */
    @JavascriptInterface
    public void onOutput(final String outputData)
    {
        if (getActivity() != null)
            new OutputRequestTask(getActivity(), RequestDisplayMode.DISMISS_AUTOMATICALLY, draftId, getActivity(), outputData, outputCallback).execute();
    }
}
