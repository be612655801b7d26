/*
 * Routes the result of a notification request to one of several screens, chosen by the kind
 * number. Kind 0 owners are NotificationControllers backing the notification list. Kind 1 owners
 * are TicketDetailFragments, and kind 2 owners are SatisfactionSurveyFragments. The owner is cast
 * to the type for its kind, so the kind and the owner must match when the callback is built.
 */
package app.notification;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import app.dialog.ServerErrorDialogFactory;
import app.support.ErrorReporter;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;
import ticket.satisfaction.SatisfactionSurveyFragment;

public final class NotificationCallback extends c_2 {
    public final int kind;
    /**
     * Its type depends on kind; a mismatched owner fails with a ClassCastException on first use.
     */
    public final Object owner;

    public NotificationCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(MarkAsReadResult markAsReadResult) {
        // Kind 0 results arrive through GetNotificationsTask reading the owner directly, so here
        // that kind falls through to the default and does nothing.
        switch (this.kind) {
            case 1:
                ((TicketDetailFragment) this.owner).mergeMarkAsReadResponse(markAsReadResult);
                return;
            case 2:
                SatisfactionSurveyFragment satisfactionSurveyFragment = (SatisfactionSurveyFragment) this.owner;
                // The result is stored before bindSatisfactionData runs, which lets the bind see
                // it.
                satisfactionSurveyFragment.markAsReadResponse = markAsReadResult;
                satisfactionSurveyFragment.bindSatisfactionData();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ServiceException serviceException) {
        switch (this.kind) {
            case 0:
                // For the list, the error path clears the loading state: it shows the list, adds
                // no items, stops refreshing, and then shows the server error dialog.
                NotificationController notificationController = (NotificationController) this.owner;
                ((CustomRecyclerView) notificationController.target).showRecyclerView();
                ((CustomRecyclerView) notificationController.target).addItems(null, true);
                ((CustomRecyclerView) notificationController.target).setRefreshing(false);
                ((ServerErrorDialogFactory) notificationController.config).showError(((NotificationHost) notificationController.owner).getActivity(), serviceException, "NotificationController.getNotifications()");
                return;
            case 1:
                ErrorReporter.getInstance().report("TicketDetailFragment.$NotificationCallback.onExceptionOccurred()", serviceException);
                return;
            // Every kind other than 0 and 1 reaches this branch. It reports the error and still
            // binds the survey screen, so the screen is drawn without a mark-as-read result.
            default:
                ErrorReporter.getInstance().report("SatisfactionSurveyFragment$NotificationCallback.onExceptionOccurred()", serviceException);
                ((SatisfactionSurveyFragment) this.owner).bindSatisfactionData();
                return;
        }
    }
}
