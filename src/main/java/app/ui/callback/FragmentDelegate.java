/*
 * Adapts the ApiConstants hooks to one of three fragments chosen by kind: 0 profile, 1 ticket
 * detail, and any other value ticket submit. It supplies the host fragment, forwards permission
 * requests for the two ticket screens, hands over a picked file, and stores a camera photo URI in
 * each screen's own field. For the profile only, requestLocation shows a yes/no confirmation. The
 * kind must match the fragment's real class, or the casts throw ClassCastException.
 */
package app.ui.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.common2.DocumentFileInfo;
import app.dialog2.SimpleAlertDialogFragment;
import app.attachment.ApiConstants;
import app.nordemex.resources.StringResources;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

public final class FragmentDelegate extends ApiConstants {
    public final int kind;
    public final com.jaltetec.nordemex.common.ui.BaseFragment fragment;

    public FragmentDelegate(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // ApiConstants
    public final Fragment getFragment() {
        // The casts only check the type; the same fragment object is returned.
        switch (kind) {
            case 0:
                return (ProfileFragment) fragment;
            case 1:
                return (TicketDetailFragment) fragment;
            default:
                return (TicketSubmitFragment) fragment;
        }
    }

    @Override // ApiConstants
    public void requestPermissions(String[] perms) {
        // Only kinds 1 and 2 forward the request. Kind 0 and any value above 2 drop it, even
        // though the other methods treat values above 2 as the submit screen.
        switch (kind) {
            case 1:
                ((TicketDetailFragment)fragment).requestPermissionsAndShow(perms, new Object[0]);
                return;
            case 2:
                ((TicketSubmitFragment)fragment).requestPermissionsAndShow(perms, new Object[0]);
                return;
        }
    }

    @Override // ApiConstants
    public final void onFileReady(DocumentFileInfo attachment) {
        switch (kind) {
            case 0:
                // Profile and detail ignore a null file.
                if (attachment != null)
                    ((ProfileFragment)fragment).uploadAvatar(attachment);
                return;
            case 1:
                if (attachment != null)
                    ((TicketDetailFragment)fragment).addNewReply(attachment);
                return;
            default:
                TicketSubmitFragment ts = (TicketSubmitFragment) fragment;
                // The submit screen stores even null, which clears a previous attachment; it is
                // shown only when non-null.
                ts.attachedFile = attachment;
                if (attachment != null)
                    ts.showAttachment();
        }
    }

    @Override // ApiConstants
    public final void setCameraPhotoUri(Uri uri) {
        switch (kind) {
            case 0:
                ((ProfileFragment)fragment).photoUri = uri;
                return;
            case 1:
                ((TicketDetailFragment)fragment).attachmentUri = uri;
                return;
            default:
                TicketSubmitFragment ts = (TicketSubmitFragment) fragment;
                ts.pendingUri = uri;
        }
    }

    @Override // ApiConstants
    public void requestLocation() {
        // Only the profile reacts: its confirmation dialog's positive button goes to the
        // fragment's resultCallback. Other kinds do nothing.
        switch (kind) {
            case 0:
                ProfileFragment pf = (ProfileFragment)fragment;
                if (pf.getActivity() != null) {
                    SimpleAlertDialogFragment d = new SimpleAlertDialogFragment();
                    d.messageRes = StringResources.dialog__message_confirm;
                    d.message = null;
                    d.positiveTextRes = StringResources.dialog__positive_button_title_yes;
                    d.positiveText = null;
                    d.negativeTextRes = StringResources.dialog__negative_button_title_no;
                    d.negativeText = null;
                    d.cancelable = true;
                    d.positiveListener = pf.resultCallback;
                    d.show(pf.getActivity().getSupportFragmentManager(), "tag_confirm_dialog");
                }
                return;
        }
    }
}
