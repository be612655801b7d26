/*
 * Fetches one page of messages by POSTing to the messages list endpoint and turns the response
 * into rows for the list screen. Each loader keeps a fixed request code. Failures go to the
 * MessageCallbacks error path. Results are applied only if that code still equals
 * NotificationController.requestCounter, so pages from superseded loads are dropped. Day headers
 * are placed using a set held by the controller, shared by every page loaded through it.
 */
package app.messages;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.model.MessageItemsResponseModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import api.ApiConstants;
import app.common2.AppUtils;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.notification.NotificationController;
import app.notification.NotificationCount;
import app.ticket2.CalendarDay;
import app.text.StringUtils;

public final class MessageListLoader extends NetworkHandler {

    /**
     * Used for the request queue and the request model; the first constructor argument goes to the
     * base class instead.
     */
    public final FragmentActivity activity;
    public final int pageNumber;
    public final boolean newMessagesOnly;
    public final MessageCallbacks callbacks;
    public final int requestCode;

    public MessageListLoader(FragmentActivity fragmentActivity, FragmentActivity activity, int pageNumber, boolean newMessagesOnly, MessageCallbacks callbacks, int requestCode) {
        super(fragmentActivity);
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.newMessagesOnly = newMessagesOnly;
        this.callbacks = callbacks;
        this.requestCode = requestCode;
    }

    @Override
    public void sendRequest() {
        String url = StringUtils.buildString(new StringBuilder(), ApiConstants.BASE_URL, "/messages/list");
        WebRequestManager requestManager = WebRequestManager.getInstanceForContext(activity);
        MessageListRequest request = new MessageListRequest(activity);
        // Page and filter must be on the request before buildModel copies them into the body.
        request.pageNumber = pageNumber;
        request.newMessagesOnly = newMessagesOnly;
        requestManager.enqueuePostRequest(url, request.buildModel(), MessageItemsResponseModel.class, this, this, true);
    }

    @Override
    public void onRequestFailed(Exception exception) {
        // Any failure is wrapped in a ServiceException and reported with this loader's
        // requestCode.
        ServiceException serviceException = new ServiceException(exception);
        callbacks.onExceptionOccurred(requestCode, serviceException);
    }

    @Override
    public void onResult(Object responseModel) {
        MessageItemsResponseModel body = (MessageItemsResponseModel) responseModel;
        ArrayList<MessageItem> items = AppUtils.collectResults(body.MessagesList);
        String messagesLastTime = body.MessagesLastTime;
        // A missing count yields null, and the message badge is then left untouched below.
        NotificationCount messageCount = body.Count != null ? new NotificationCount(body.Count) : null;
        if (messagesLastTime != null) {
            new s_2(null, 3).g(activity, "key_messages_last_time", messagesLastTime);
        }
        // Only the response to the most recent request is shown
        if (requestCode == NotificationController.requestCounter) {
            NotificationController controller = (NotificationController) callbacks.target;
            // A detached fragment makes the whole result be ignored, though the last-time value
            // has already been handed on above.
            if (((MessageListFragment) controller.owner).getActivity() != null) {
                if (messageCount != null) {
                    ((MainActivity) ((MessageListFragment) controller.owner).getActivity()).setMessagesCount(messageCount);
                }
                CustomRecyclerView recyclerView = (CustomRecyclerView) controller.target;
                recyclerView.showRecyclerView();
                ArrayList<Object> displayItems = null;
                if (items != null) {
                    displayItems = new ArrayList<>();
                    for (MessageItem item : items) {
                        // A day header is inserted before the first message of each day
                        CalendarDay day = new CalendarDay(item.dateMillis);
                        // The seen-day set belongs to the controller, so a day that got its header
                        // on page 1 gets no second header on page 2. For messages Mon, Mon, Tue on
                        // a fresh set the rows are Mon header, message, message, Tue header,
                        // message, provided CalendarDay values for one day compare equal.
                        HashSet shownDays = (HashSet) controller.data;
                        if (!shownDays.contains(day)) {
                            shownDays.add(day);
                            displayItems.add(day);
                        }
                        displayItems.add(item);
                    }
                }
                // A null list is passed as null; the flag is true only when the page held at least
                // one message.
                recyclerView.addItems(displayItems, items != null && !items.isEmpty());
                recyclerView.setRefreshing(false);
            }
        }
    }
}
