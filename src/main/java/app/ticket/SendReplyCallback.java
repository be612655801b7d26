/*
 * Posts a locally created reply to the send-reply endpoint and hands the outcome to a
 * SendReplyResultCallback. If the first reply in the response carries an attachment, its id and
 * file name are copied onto the local reply's attachment, and a new thread running m_2 is started
 * with that attachment, the activity and a TaskCallback holding the response. Otherwise the
 * response goes straight to onSendReplyResult as a ReplyItemList. A request failure is reported
 * with operation id 6.
 */
package app.ticket;

import android.net.Uri;

import androidx.emoji2.text.m_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;

import java.util.ArrayList;

import api.ApiConstants;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.attachment.AttachmentUploader;
import delegate.TaskCallback;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import app.reply.ReplyItem;
import app.reply.ReplyItemList;
import app.notification2.SyncRequest;
import app.text.StringUtils;
import app.common2.AppUtils;
import app.common2.DocumentFileInfo;

public final class SendReplyCallback extends NetworkHandler {
    public final FragmentActivity activity;
    public final SendReplyResultCallback callback;
    public final ReplyItem reply;
    public final TicketInfo ticketInfo;

    /**
     * fragmentActivity goes only to the superclass; baseActivity is the one used for the request
     * and for the attachment thread.
     */
    public SendReplyCallback(TicketInfo ticketInfo, FragmentActivity fragmentActivity, FragmentActivity baseActivity, ReplyItem reply, SendReplyResultCallback callback2) {
        super(fragmentActivity);
        this.ticketInfo = ticketInfo;
        this.activity = baseActivity;
        this.reply = reply;
        this.callback = callback2;
    }

    @Override
    public final void onRequestFailed(Exception exc) {
        ServiceException serviceException = new ServiceException(exc);
        this.callback.onExceptionOccurred(6, serviceException);
    }

    @Override
    public final void onResult(Object obj) {
        ReplyResponseModel replyResponseModel = (ReplyResponseModel) obj;
        ArrayList<ReplyItem> results = AppUtils.collectResults(replyResponseModel.Replies);
        // Only the first returned reply is examined; a null or empty result, or a first reply
        // without an attachment, skips the attachment step entirely.
        if (results == null || results.isEmpty() || results.get(0).attachment == null) {
            this.callback.onSendReplyResult(new ReplyItemList(replyResponseModel));
            return;
        }
        // Copies the id and file name from the response onto the same attachment object the local
        // reply already holds, before that object is passed on.
        this.reply.attachment.id = results.get(0).attachment.id;
        this.reply.attachment.fileName = results.get(0).attachment.fileName;
        AttachmentUploader attachment = this.reply.attachment;
        TaskCallback taskCallback = new TaskCallback(10, this, replyResponseModel);
        DocumentFileInfo pickedFile = attachment.remoteFile;
        // Checks made before the thread starts report through the same TaskCallback the thread
        // receives, so both kinds of failure reach one place.
        if (pickedFile == null) {
            taskCallback.onFailure(new IllegalArgumentException("There is no picked file to copy."));
        } else if (Uri.parse(pickedFile.uri) == null) {
            taskCallback.onFailure(new IllegalArgumentException("There is no uri in picked file."));
        } else {
            // The work runs on its own thread, so onResult returns before it finishes.
            new Thread(new m_2(attachment, this.activity, taskCallback, 3)).start();
        }
    }

    @Override
    public final void sendRequest() {
        String str = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/send-reply");
        WebRequestManager instance = WebRequestManager.getInstanceForContext(this.activity);
        // The request is built from the local reply and the ticket id held in ticketInfo.
        SyncRequest syncRequest = new SyncRequest(this.activity, this.reply, this.ticketInfo.ticketId);
        instance.enqueuePostRequest(str, syncRequest.buildReplySendRequest(), ReplyResponseModel.class, this, this, true);
    }
}
