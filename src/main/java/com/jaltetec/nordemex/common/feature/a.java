package com.jaltetec.nordemex.common.feature;

import java.io.Serializable;

/**
 * The feature that FeatureDetailActivity receives in its "key_feature" extra (older R8 name
 * kept). The classes that filled it are not in the tree; no member of it is read.
 */
public class a implements Serializable {
}
