package com.jaltetec.nordemex.common.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import resources.DrawableIds;
import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;

import androidx.appcompat.app.ActionBar;

/**
 * Hosts VoiceRecorderFragment under a toolbar whose up button shows a close icon.
 */
public class VoiceRecorderActivity
        extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_voice_recorder);

        Toolbar toolbar = findViewById(ViewIds.activity_voice_recorder__toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_page_close);
        }
        setTitle(StringResources.activity_voice_recorder__title);

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            VoiceRecorderFragment fragment = new VoiceRecorderFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.activity_voice_recorder__frame_layout_container, fragment, "tag_fragment_voice_recorder");
            transaction.commit();
        }
    }
}
