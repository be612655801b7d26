/*
 * Holds one reply as it is received and converts it into a ReplyItem for display. The conversion
 * copies the annotation id and text, turns the creation date into milliseconds, wraps any customer
 * as the author and maps Review to a reaction. It also builds an AttachmentUploader from File when
 * one is present. Every item built here is marked SENT and flagged as the user's own when
 * SubmittedByClient is set.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import app.attachment.AttachmentUploader;

import app.common2.AppUtils;
import app.common2.Exchanger;

import app.delegate.TypedDelegate;

import app.reply.ReplyItem;
import app.reply.ReplyReaction;
import app.reply.ReplySendState;

public class ReplyModel implements Exchanger
{
    public int RowNum;
    public String AnnotationId;
    public String NoteText;
    public String CreatedOnDateTime;
    public String ModifiedOnDateTime;
    public boolean SubmittedByClient;
    public CustomerModel Customer;
    public int Review;
    public FileModel File;

    @Override
    public ReplyItem exchange(final Object... args)
    {
        final ReplyItem item = new ReplyItem();
        final int rowNum = this.RowNum;
        item.ticketId = this.AnnotationId;
        item.text = this.NoteText;
        item.timestamp = AppUtils.parseDateToMillis(this.CreatedOnDateTime, "Reply.Reply():createdOnDateTime");
        AppUtils.parseDateToMillis(this.ModifiedOnDateTime, "Reply.Reply():modifiedOnDateTime");
        // A missing customer leaves the author null instead of wrapping a null model.
        item.author = this.Customer == null ? null : new TypedDelegate(this.Customer);
        item.reaction = ReplyReaction.get(this.Review);
        final AttachmentUploader attachment;
        // The attachment fields are copied one by one from the file model, so an upload object
        // stands for a file already on the server.
        if(this.File != null)
        {
            attachment = new AttachmentUploader();
            attachment.id = this.File.Id;
            attachment.fileName = this.File.Name;
            attachment.fileSize = this.File.Size;
            attachment.url = this.File.Link;
        }
        else
        {
            // Without a file the item carries no attachment.
            attachment = null;
        }
        item.attachment = attachment;
        item.self = this.SubmittedByClient;
        item.sendState = ReplySendState.SENT;
        // String concatenation appends the row number as text to the annotation id: id "a1" with
        // RowNum 3 gives "a13".
        item.clientId = item.ticketId + rowNum;
        return item;
    }
}
