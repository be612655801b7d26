package app.attachment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.common2.DocumentFileInfo;

/**
 * The host of AddFileBottomSheetDialog: the fragment that starts the pickers and receives the
 * picked file. Implemented by FragmentDelegate.
 */
public abstract class ApiConstants {

    /** The fragment that starts the pickers and gets their results. */
    public abstract Fragment getFragment();

    /** The sheet needs these permissions before it can go on (voice recording). */
    public abstract void requestPermissions(String[] permissions);

    /** A picked file whose size is known. */
    public abstract void onFileReady(DocumentFileInfo file);

    /** The URI the camera writes its photo to. */
    public abstract void setCameraPhotoUri(Uri uri);

    /** The sheet's remove item (type 5) was chosen. */
    public abstract void requestLocation();
}
