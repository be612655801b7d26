/*
 * Recorder screen with a chronometer and a record button; the button's listener is built with 13
 * and this. The fragment is retained and caches rootView, so its fields and view survive
 * configuration changes. Back presses and the toolbar home item both go through confirmAndExit,
 * which asks for confirmation only while isRecording is true. createTempAudioFile names a unique
 * .aac file in the external cache directory and stores it in outputFile.
 */
package com.jaltetec.nordemex.common.ui;

import app.listener.ClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.f0_2;

import app.nordemex.resources.FontIds;
import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;

import app.listener.DialogClickListener;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.text.StringUtils;

import app.common2.AppUtils;

public class VoiceRecorderFragment
        extends BaseFragment {

    public boolean isRecording = false;
    public View rootView;
    public Chronometer recordingTimer;
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public ImageView recordButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps rootView and the view fields across configuration changes,
        // which lets onCreateView reuse them.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per retained instance; later calls return the same view.
        if (rootView == null)
            rootView = inflater.inflate(LayoutIds.fragment_voice_recorder, container, false);

        // Callback for back navigation
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        // Tying the callback to the view's lifecycle removes it when the view is destroyed, and
        // each new view adds it again.
        dispatcher.addCallback(getViewLifecycleOwner(), new f0_2(this, 3));
        // In night mode the status bar takes the theme's background colour.
        if ((requireActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            requireActivity().getWindow().setStatusBarColor(AppUtils.getThemeColor(requireActivity(), android.R.attr.colorBackground));
        }
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the home item is consumed; returning false lets other handlers take other items.
        if (item.getItemId() == android.R.id.home) {
            // Call method to confirm back navigation
            this.confirmAndExit();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up and the font is set on a fresh start or before the first lookup.
        if (savedInstanceState == null || recordingTimer == null) {
            recordingTimer = rootView.findViewById(ViewIds.fragment_voice_recorder__chronometer);
            recordButton = rootView.findViewById(ViewIds.fragment_voice_recorder__button_record);

            // A detached fragment returns here, before the click listener is attached.
            if (getActivity() == null) return;
            if (getActivity() != null) {
                Context context = getActivity();
                // A restricted context gets a null typeface, which keeps the default font.
                recordingTimer.setTypeface(context.isRestricted() ? null
                        : ResourcesCompat.getFont(context, FontIds.iran_sans_mobile_light));
            }

            recordButton.setOnClickListener(new ClickListener(13, this));
        }
    }

    public final void createTempAudioFile()
            throws IOException {

        if (getActivity() == null) return;

        // Locale.US keeps the date and time digits ASCII whatever the device locale is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = StringUtils.concat("AAC_", timeStamp, "_");
        File storageDir = getActivity().getExternalCacheDir();
        // createTempFile inserts random characters between prefix and suffix, so names stay
        // unique. If getExternalCacheDir returns null, the system temp directory is used.
        outputFile = File.createTempFile(fileName, ".aac", storageDir);
    }

    public final void confirmAndExit() {

        if (getActivity() == null) return;

        // While recording, exit waits for the confirm dialog. Otherwise the activity finishes at
        // once.
        if (isRecording)
            AppUtils.showConfirmDialog((AppCompatActivity) getActivity(), StringResources.fragment_voice_recorder__confirm_dialog_message, new DialogClickListener(5, this));
        else
            getActivity().finish();
    }
}
