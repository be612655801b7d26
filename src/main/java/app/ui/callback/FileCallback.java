/*
 * Routes attachment picker and uploader events for three screens, fixed by the constructor used:
 * profile avatar (kind 0), ticket reply (kind 1) and ticket creation (kind 2). The success method
 * takes the first path from the result list and hands it on: to an avatar change task, a reply
 * send, or a ticket submit. The error method deletes the local copy of the file when an
 * application context exists, then shows or reports the error. The progress method updates a
 * dialog or the reply's list row, and u tells the caller whether the screen's dialog is gone or
 * the detail fragment is stopped.
 */
package app.ui.callback;

import android.content.Context;

import app.common2.AppUtils;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.login.ChangeAvatarTask;
import app.reply.ReplyItem;
import app.reply.ReplySendState;
import app.support.ErrorReporter;
import app.attachment.AttachmentUploader;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;

import ticket.submit.listeners.TicketSubmitRequestBuilder;

// Common class for callbacks from attachment picker & uploader.
public final class FileCallback extends com.bumptech.glide.c_2 {
    public final int kind;
    public final com.jaltetec.nordemex.common.ui.BaseFragment fragment;
    public final Object target;
    /**
     * Captured in each constructor through requireActivity, which throws IllegalStateException if
     * the fragment is not attached, so build this callback only while attached.
     */
    public final android.content.Context appContext;

    public FileCallback(ProfileFragment fragment, AttachmentUploader target) {
        super(0);
        this.kind = 0;
        this.fragment = fragment;
        this.target = target;
        appContext = fragment.requireActivity().getApplicationContext();
    }

    public FileCallback(TicketDetailFragment fragment, ReplyItem target) {
        super(0);
        this.kind = 1;
        this.fragment = fragment;
        this.target = target;
        appContext = fragment.requireActivity().getApplicationContext();
    }

    public FileCallback(TicketSubmitFragment fragment, TicketSubmitRequestBuilder target) {
        super(0);
        this.kind = 2;
        this.fragment = fragment;
        this.target = target;
        appContext = fragment.requireActivity().getApplicationContext();
    }

    // Success
    @Override // com.bumptech.glide.c_2
    public final void C(java.util.ArrayList paths) {
        switch (kind) {
            // Profile avatar
            case 0:
                // A null or empty list ends quietly. Only the first path is used, both as the
                // uploader id and as the avatar path.
                if (AppUtils.isNullOrEmpty(paths)) return;
                String path = (String) paths.get(0);
                AttachmentUploader a = (AttachmentUploader) target;
                a.id = (String)paths.get(0);
                ProfileFragment f = (ProfileFragment)fragment;
                if (f.getActivity() != null)
                    new ChangeAvatarTask(f.getActivity(), false, f.getActivity(), path, f.gamificationCallback, 1).execute();
                return;
            case 1: // Ticket reply
                if (AppUtils.isNullOrEmpty(paths)) return;
                ReplyItem r = (ReplyItem) target;
                // Progress is reset and the attachment id set before sending, so the reply row
                // starts from zero with the uploaded id.
                r.progress = 0;
                r.attachment.id = (String)paths.get(0);
                ((TicketDetailFragment)fragment).sendReply(r);
                break;
            default: // Ticket creation
                TicketSubmitFragment s = (TicketSubmitFragment) fragment;
                // Dismissed before the emptiness check, so even an empty result closes the upload
                // dialog.
                s.uploadDialog.dismiss();
                if (AppUtils.isNullOrEmpty(paths)) return;
                TicketSubmitRequestBuilder b = (TicketSubmitRequestBuilder) target;
                b.attachment.id = (String)paths.get(0);
                s.submitTicket(b);
        }
    }

    // Error
    @Override // com.bumptech.glide.c_2
    public final void A(int id, Exception ex) {
        switch (kind) {
            case 0:
                ProfileFragment f = (ProfileFragment)fragment;
                // Any exception from dismissing is swallowed, so file cleanup and the error
                // message still run.
                try {
                    f.uploadDialog.dismiss();
                } catch (Exception ignored) {}
                ServiceException e = new ServiceException(ex);
                AttachmentUploader a = (AttachmentUploader) target;
                android.content.Context c = appContext;
                if (c != null)
                    a.getLocalFile(c).delete();
                f.uploadRequester.showError(f.getActivity(), e, "ProfileFragment$FileCallback.onException()");
                return;
            case 1:
                ServiceException ee = new ServiceException(ex);
                // Id 4 tags a download failure with the file name, for example
                // "download().report.pdf", giving
                // "TicketDetailFragment$FileCallback.download().report.pdf". Any other id gives
                // "upload()".
                String info = id == 4 ? "download()." + ((ReplyItem)target).attachment.fileName : "upload()";
                ErrorReporter.getInstance().report("TicketDetailFragment$FileCallback." + info, ee);
                AttachmentUploader an = ((ReplyItem)target).attachment;
                android.content.Context cn = appContext;
                if (cn != null)
                    an.getLocalFile(cn).delete();
                ((ReplyItem)target).progress = 0;
                // Only id 5 marks the reply as failed to send; other failures only reset its
                // progress.
                if (id == 5)
                    ((ReplyItem)target).sendState = app.reply.ReplySendState.SENDING_FAILED;
                CustomRecyclerView rv = ((TicketDetailFragment)fragment).repliesRecyclerView;
                // The row is found by identity or equality in the recycler's item list before it
                // is refreshed.
                rv.refreshItem(rv.getItems().indexOf(target));
                return;
            default:
                TicketSubmitFragment s = (TicketSubmitFragment) fragment;
                try {
                    s.uploadDialog.dismiss();
                } catch (Exception ignored) {}
                ServiceException e2 = new ServiceException(ex);
                AttachmentUploader a2 = ((TicketSubmitRequestBuilder)target).attachment;
                android.content.Context c2 = appContext;
                if (c2 != null)
                    a2.getLocalFile(c2).delete();
                s.attachmentPicker.showError(s.getActivity(), e2, "TicketSubmitFragment$FileCallback.onException()");
        }
    }

    // Progress
    @Override // com.bumptech.glide.c_2
    public final void B(float progress) {
        switch (kind) {
            case 0:
                ProfileFragment f = (ProfileFragment)fragment;
                // Progress is a fraction scaled to percent and truncated by the int cast: 0.42
                // gives 42 and 0.999 gives 99.
                f.uploadDialog.setProgress((int) (progress * 100));
                return;
            case 1:
                // Negative progress is ignored for replies only; the profile and submit dialogs
                // get it scaled as is.
                if (progress < 0) break;
                ReplyItem r = (ReplyItem)target;
                r.progress = progress;
                CustomRecyclerView rv = ((TicketDetailFragment)fragment).repliesRecyclerView;
                rv.refreshItem(rv.getItems().indexOf(r));
                return;
            default:
                TicketSubmitFragment s = (TicketSubmitFragment) fragment;
                s.uploadDialog.setProgress((int) (100 * progress));
        }
    }

    /**
     * Returns true when the profile or submit dialog is null or hidden, and for replies returns
     * the detail fragment's isStopped flag; reqType is not read.
     */
    @Override // com.bumptech.glide.c_2
    public final boolean u(int reqType) {
        switch (kind) {
            case 0:
                ProfileFragment f = (ProfileFragment)fragment;
                return (f.uploadDialog == null || !f.uploadDialog.isShowing());
            case 1:
                TicketDetailFragment ticketFragment = (TicketDetailFragment)fragment;
                return ticketFragment.isStopped;
            default:
                TicketSubmitFragment s = (TicketSubmitFragment)fragment;
                return (s.uploadDialog == null || !s.uploadDialog.isShowing());
        }
    }
}
