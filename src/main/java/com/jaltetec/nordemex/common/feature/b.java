package com.jaltetec.nordemex.common.feature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The feature detail fragment of FeatureDetailActivity (older R8 name kept). Its view is not in
 * the tree; only the factory the activity calls is.
 */
public class b extends Fragment {

    /**
     * Passed as arguments so both values survive when the system recreates the fragment. The
     * feature must stay Serializable.
     */
    public static b a(a feature, String imageTransitionName) {
        final b fragment = new b();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("key_feature", feature);
        arguments.putString("key_image_transition_name", imageTransitionName);
        fragment.setArguments(arguments);
        return fragment;
    }
}
