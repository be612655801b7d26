/*
 * Loads one page of notifications from the server and shows it in the notification list.
 * sendRequest posts the page number to the notifications endpoint, and the request manager reports
 * back through onResult or onRequestFailed. onResult records the last-time value, pushes the
 * unread count to the main activity, and rebuilds the page as date headers plus items. Header
 * de-duplication uses the HashSet held in the controller's data field, so it lasts across pages
 * until fetchNotifications clears it for page 1. The callback must be a kind 0
 * NotificationCallback whose owner is a NotificationController, because onResult casts it that
 * way.
 */
package app.notification;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.notification.model.CountModel;
import com.jaltetec.nordemex.customerportal.notification.model.NotificationsResponseModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import api.ApiConstants;
import app.common2.AppUtils;
import app.dialog.NetworkHandler;
import app.ticket2.CalendarDay;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;

/**
 * Each instance serves one page request; its fields are fixed at construction and read by
 * sendRequest and onResult.
 */
public final class GetNotificationsTask extends NetworkHandler {
    public final FragmentActivity activity;
    /**
     * Sent as the page number of the request, for example 1 for the first page.
     */
    public final int filterType;
    public final NotificationCallback callback;

    public GetNotificationsTask(FragmentActivity context, FragmentActivity activity, int filterType, NotificationCallback callback) {
        super(context);
        this.activity = activity;
        this.filterType = filterType;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {

        String url = ApiConstants.BASE_URL + "/get-notifications";

        NotificationsPageRequest request = new NotificationsPageRequest(this.activity);
        // The constructor's filterType becomes the requested page, so fetchNotifications(1) asks
        // for the first page.
        request.currentPageNumber = filterType;

        // The task registers itself twice with the request manager, so the parsed response reaches
        // onResult and failures reach onRequestFailed.
        WebRequestManager.getInstanceForContext(this.activity).enqueuePostRequest(url, request.buildRequest(), NotificationsResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        // Failures always go out with request code 0, because the list handler in
        // NotificationCallback does not look at the code.
        this.callback.onExceptionOccurred(0, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object results) {
        NotificationsResponseModel responseModel = (NotificationsResponseModel) results;
        // The raw model list is converted before use; the null check further down handles a null
        // result.
        ArrayList notifications = AppUtils.collectResults(responseModel.NotificationsList);
        String lastTime = responseModel.NotificationsLastTime;
        CountModel countModel = responseModel.Count;
        ArrayList items = null;
        NotificationCount count;
        // A missing count block leaves count null, so the badge on the main activity is left
        // unchanged.
        if (countModel != null) {
            count = new NotificationCount(countModel);
        } else {
            count = null;
        }
        // The last-time value is passed on before the activity check, so it is handled even if the
        // screen has gone.
        if (lastTime != null) {
            new s_2(null, 3).g(activity, "key_notifications_last_time", lastTime);
        }
        NotificationController controller = (NotificationController) this.callback.owner;
        // All UI work is skipped when the host fragment is no longer attached to an activity.
        if (((NotificationHost) controller.owner).getActivity() != null) {
            if (count != null) {
                ((MainActivity) ((NotificationHost) controller.owner).getActivity()).setNotificationsCount(count);
            }
            CustomRecyclerView recyclerView = (CustomRecyclerView) controller.target;
            // The list is made visible before items are added, whether or not this page has any.
            recyclerView.showRecyclerView();
            if (notifications != null) {
                items = new ArrayList<>();
                // Example: notifications at 10:00 and 09:00 on day A and one on day B, with none
                // seen yet, give A, 10:00, 09:00, B, item. If day A was already emitted on an
                // earlier page, its header is not added again.
                for (NotificationItem item : (ArrayList<NotificationItem>) notifications) {
                    // Each day gets a single date header in front of its first notification.
                    CalendarDay day = new CalendarDay(item.timestamp);
                    HashSet days = (HashSet) controller.data;
                    if (!days.contains(day)) {
                        days.add(day);
                        items.add(day);
                    }
                    items.add(item);
                }
            }
            // A null list passes null items. The second argument is true only when the page
            // returned at least one notification.
            recyclerView.addItems(items, notifications != null && !notifications.isEmpty());
            // The refresh spinner is stopped last, after the new items are in place.
            recyclerView.setRefreshing(false);
        }
    }
}
