package com.jaltetec.nordemex.common.feature;

import androidx.fragment.app.Fragment;

/**
 * The feature list fragment of NewFeaturesActivity (older R8 name kept). Its view is not in the
 * tree; the activity only creates it.
 */
public class d extends Fragment {
}
