/*
 * Fetches the portal's current condition and turns the raw model into this serializable holder.
 * fetch sends a POST carrying the time of the last satisfaction prompt. The anonymous
 * NetworkHandler routes a failure to onRequestFailed and the answer to onResult, which wraps each
 * present part of the model in its app type. On success the callback always gets a holder, even
 * from a null model.
 */
package app.condition;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.customerportal.currentcondition.model.CurrentConditionModel;
import com.jaltetec.nordemex.customerportal.gamification.model.GamificationModel;

import java.io.Serializable;

import api.ApiConstants;
import app.common2.AppUtils;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import app.notification.NotificationCount;
import app.ui.callback.ModelRequestFactory;
import ticket.satisfaction.TicketSatisfaction;
import advertise.Advertisement;

/**
 * What the portal reports on start: the unread counts, the last solved ticket the user has not
 * rated yet, the gamification state and the advertisement.
 */
public final class CurrentCondition implements Serializable {
    /**
     * Each field stays null when the portal left that part out, so readers must check every one.
     */
    public TicketSatisfaction ticketSatisfaction;
    public NotificationCount notificationsCount;
    public NotificationCount messagesCount;
    public GamificationModel gamification;
    public Advertisement advertisement;

    /**
     * Asks the portal for the current condition; the answer goes to callback.onResult, a failure
     * to callback.onExceptionOccurred.
     */
    public static void fetch(final FragmentActivity activity, final c_2 callback) {
        // The handler passes itself as both the response and the error listener, so one instance
        // receives the outcome of its own request.
        new NetworkHandler(activity) {
            @Override
            public void sendRequest() {
                ModelRequestFactory request = new ModelRequestFactory(activity, 4);
                // -1 is the fallback when no prompt time has been stored yet, and it is formatted
                // like any other time.
                long lastTime = PreferenceManager.getDefaultSharedPreferences(activity).getLong("key_last_time_of_ticket_satisfaction", -1);
                request.entityId = AppUtils.formatDateTime(lastTime);
                WebRequestManager.getInstanceForContext(activity).enqueuePostRequest(ApiConstants.BASE_URL + "/current-condition",
                        request.buildRequest(), CurrentConditionModel.class, this, this, true);
            }

            @Override
            public void onRequestFailed(Exception exception) {
                // For every failure of this request, the callback sees code 0 and a
                // ServiceException wrapping the cause.
                callback.onExceptionOccurred(0, new ServiceException(exception));
            }

            @Override
            public void onResult(Object result) {
                CurrentConditionModel model = (CurrentConditionModel) result;
                CurrentCondition condition = new CurrentCondition();
                // A null model still yields an empty condition, so the callback is called with all
                // fields null rather than skipped.
                if (model != null) {
                    condition.notificationsCount = model.NotificationsCount == null ? null : new NotificationCount(model.NotificationsCount);
                    condition.messagesCount = model.MessagesCount == null ? null : new NotificationCount(model.MessagesCount);
                    condition.gamification = model.Gamification;
                    condition.advertisement = model.Advertise == null ? null : new Advertisement(model.Advertise);
                    condition.ticketSatisfaction = model.LastUnratedTicket == null ? null : new TicketSatisfaction(model.LastUnratedTicket);
                }
                callback.onResult(condition);
            }
        }.startRequest();
    }
}
