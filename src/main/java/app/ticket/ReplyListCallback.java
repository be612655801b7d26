/*
 * Loads one page of a ticket's replies and adds them to the ticket detail fragment's reply list.
 * sendRequest posts the ticket id and page number with a page size of 20. onResult turns the reply
 * models into items, puts a date header before each reply whose date is not yet in the fragment's
 * replyKeys set, and appends them. A failure is wrapped in a ServiceException and passed to the
 * TicketCallback, with mode as the operation id. When mode is 1, onResult also sets up the replies
 * view first and may notify the reply tab.
 */
package app.ticket;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyModel;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;

import java.util.ArrayList;
import java.util.List;

import api.ApiConstants;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import app.reply.DateItem;
import app.reply.ReplyItem;
import app.reply.ReplyRequestBuilder;
import selection.ViewTypedItem;
import app.text.StringUtils;
import app.common2.AppUtils;

public final class ReplyListCallback extends NetworkHandler {
    public final int page;
    public final TicketCallback callback;
    /**
     * Also serves as the operation id reported on failure; the value 1 adds the view setup and the
     * tab notification in onResult.
     */
    public final int mode;
    public final String ticketId;
    public final FragmentActivity activity;

    public ReplyListCallback(FragmentActivity context, FragmentActivity activity, String ticketId, int page, TicketCallback callback, int mode) {
        super(context);
        this.activity = activity;
        this.ticketId = ticketId;
        this.page = page;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void sendRequest() {
        final String service = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/replies");

        final WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(this.activity);

        final ReplyRequestBuilder builder = new ReplyRequestBuilder(this.activity);
        builder.ticketId = this.ticketId;

        // The page size of 20 appears again in onResult, where a full page decides the flag passed
        // to addItems, so change both together.
        builder.itemsPerPage = 20;
        builder.currentPage = this.page;

        webRequestManager.enqueuePostRequest(service, builder.buildRequestModel(), ReplyResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(final Exception exception) {
        final ServiceException serviceException = new ServiceException(exception);
        this.callback.onExceptionOccurred(this.mode, serviceException);
    }

    @Override
    public final void onResult(Object response) {
        ReplyResponseModel replyResponseModel = (ReplyResponseModel) response;

        List<ReplyModel> replies = replyResponseModel.Replies;
        // collectResults may yield null, and each later step checks for that.
        ArrayList<ReplyItem> results = AppUtils.collectResults(replies);

        TicketDetailFragment fragment = (TicketDetailFragment) this.callback.owner;

        if (this.mode == 1) {
            fragment.setupRepliesView();
        }

        fragment.repliesRecyclerView.showRecyclerView();
        // The flag is true only for a full page: 20 replies give true, 7 give false, and null
        // results give false with a null item list.
        fragment.repliesRecyclerView.addItems(this.prependDateItems(results), results != null && results.size() >= 20);

        if (this.mode == 1) {
            if (fragment.viewPager.getCurrentItem() == fragment.replyTabIndex) {
                // The tab is notified only while the reply tab is showing and at least one reply
                // arrived.
                if (results != null && !results.isEmpty()) {
                    TicketDetailFragment.sendTabNotification(fragment, fragment.replyTabIndex);
                }
            }
        }
    }

    // Puts a date header before each reply whose date has not been shown yet
    private ArrayList<ViewTypedItem> prependDateItems(ArrayList<ReplyItem> results) {
        ArrayList<ViewTypedItem> resultItems = null;
        if (results != null) {
            resultItems = new ArrayList<>();
            for (ReplyItem reply : results) {
                DateItem dateItem = new DateItem(reply);
                TicketDetailFragment fragment = (TicketDetailFragment) this.callback.owner;
                // replyKeys lives on the fragment and is shared across pages and with
                // SendReplyResultCallback, so a date already shown gets no second header; two
                // replies with the same date yield one header followed by both replies, as judged
                // by DateItem equality.
                if (!fragment.replyKeys.contains(dateItem)) {
                    fragment.replyKeys.add(dateItem);
                    resultItems.add(dateItem);
                }
                resultItems.add(reply);
            }
        }
        return resultItems;
    }
}
