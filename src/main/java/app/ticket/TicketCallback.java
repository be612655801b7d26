/*
 * Serves several screens, with type selecting how the owner object is treated: 0 is a ticket
 * detail fragment, 1 a satisfaction survey fragment, 2 a ticket submit fragment, and any other
 * value a y_2 holding a TicketsFragment, a CustomRecyclerView and a ServerErrorDialogFactory in
 * its fields a, b and c. onExceptionOccurred dispatches on type. setReplyResult and
 * setTicketDetail assume a satisfaction survey owner; between them, subscribeTicketSolved runs as
 * soon as both the reply data and the ticket satisfaction are present.
 */
package app.ticket;

import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.y_2;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.bumptech.glide.d_2;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.dialog.ServerErrorDialogFactory;
import app.reply.ReplyItemList;
import ticket.satisfaction.SatisfactionSurveyFragment;
import ticket.satisfaction.TicketSatisfaction;
import app.ticket2.TicketsFragment;

public final class TicketCallback extends d_2 {
    public final int type;
    public final Object owner;

    public TicketCallback(int type, Object owner) {
        super();
        this.type = type;
        this.owner = owner;
    }

    /**
     * Stores the replies, then either starts loading the ticket satisfaction when none is present
     * yet or, when it is already there, goes on to subscribeTicketSolved.
     */
    public void setReplyResult(ReplyItemList replies) {
        SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) this.owner;
        fragment.satisfactionData = replies;
        if (fragment.ticketSatisfaction == null) {
            fragment.loadTicketSatisfaction();
        } else {
            SatisfactionSurveyFragment.subscribeTicketSolved(fragment);
        }
    }

    public void setTicketDetail(TicketSatisfaction ticketSatisfaction) {
        SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) this.owner;
        fragment.ticketSatisfaction = ticketSatisfaction;
        SatisfactionSurveyFragment.subscribeTicketSolved(fragment);
    }

    @Override
    public final void onExceptionOccurred(int operationId, ServiceException exception) {
        switch (type) {
            case 0:
                TicketDetailFragment ticketDetailFragment = (TicketDetailFragment) this.owner;
                ticketDetailFragment.progressBar.hide();
                // ReplyListCallback reports its mode as the operation id, so ids 1 and 2 come from
                // reply loads; these get the list shown with null items and the flag true. Other
                // ids, such as 0 from TicketLoadCallback, leave the list alone.
                if (operationId == 1 || operationId == 2) {
                    ticketDetailFragment.repliesRecyclerView.showRecyclerView();
                    ticketDetailFragment.repliesRecyclerView.addItems(null, true);
                }
                FragmentActivity activity = ticketDetailFragment.getActivity();
                // The operation id is appended to the tag, so id 0 yields a tag ending in ":0" and
                // each failing request can be told apart.
                String operationTag = "TicketDetailFragment$TicketCallback.onExceptionOccurred():" + operationId;

                ticketDetailFragment.loadingController.showError(activity, exception, operationTag);
                break;
            case 1:
                SatisfactionSurveyFragment satisfactionSurveyFragment = (SatisfactionSurveyFragment) this.owner;
                satisfactionSurveyFragment.serverErrorDialogFactory.showError(satisfactionSurveyFragment.getActivity(), exception, "SatisfactionSurveyFragment$TicketCallback.onExceptionOccurred():" + operationId);
                break;
            case 2:
                TicketSubmitFragment ticketSubmitFragment = (TicketSubmitFragment) this.owner;
                ticketSubmitFragment.attachmentPicker.showError(ticketSubmitFragment.getActivity(), exception, "TicketSubmitFragment.sendTicket()");
                break;
            // Covers every type other than 0, 1 and 2; the owner must be a y_2 whose fields hold
            // the cast types, or a ClassCastException is thrown.
            default:
                y_2 holder = (y_2) this.owner;
                ((CustomRecyclerView) holder.b).showRecyclerView();
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) holder.b;
                customRecyclerView.addItems(null, true);
                // The list is shown with null items and its refreshing state cleared before the
                // error dialog appears.
                customRecyclerView.setRefreshing(false);
                ((ServerErrorDialogFactory) holder.c).showError(((TicketsFragment) holder.a).getActivity(), exception, "TicketController.getTicketItems()");
                break;
        }
    }
}
