/*
 * Asks the server for notification and message changes since the last saved times, then records
 * the new times, shows the changes as system notifications and broadcasts them inside the app.
 * sendRequest reads both times from preferences and posts the changes request; onResult wraps the
 * response in a SyncChanges, hands each returned time to s_2 under the same key sendRequest reads,
 * and builds one list from both item kinds. Through those keys, a time returned by one sync
 * becomes the start of the next request.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;

import app.common2.AppUtils;
import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.messages.MessageItem;
import app.network.WebRequestManager;
import app.notification.ClientCachedDataFactory;
import app.notification.NotificationItem;
import app.compat.util.NotificationHelper;
import app.support.ErrorReporter;
import app.text.StringUtils;

import com.jaltetec.nordemex.customerportal.notification.model.NotificationsResponseModel;
import com.jaltetec.nordemex.customerportal.pollmessage.model.MessageItemsResponseModel;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;
import com.jaltetec.nordemex.customerportal.sync.model.ChangesResponseModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class SyncTask extends NetworkHandler {
    public final CustomerPortalFirebaseMessagingService service;

    @Override
    public final void sendRequest() {
        String url = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/get-changes");
        Context context = this.service;
        WebRequestManager webRequestManagerInstanceForContext = WebRequestManager.getInstanceForContext(context);
        SyncRequest syncRequest = new SyncRequest(context, 0);
        // TextUtils.isEmpty(null) is true, so the default shared preferences are the ones read,
        // here and on the next line.
        String notificationsLastTime = (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) null, 0)).getString("key_notifications_last_time", null);
        syncRequest.id = notificationsLastTime;
        String messagesLastTime = (String) (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) null, 0)).getString("key_messages_last_time", null);
        syncRequest.payload = messagesLastTime;
        // With no saved time, as on the first sync, the current time formatted by AppUtils is sent
        // instead; each of the two values falls back on its own.
        if (notificationsLastTime == null) {
            syncRequest.id = AppUtils.formatDateTime(System.currentTimeMillis());
        }
        if (messagesLastTime == null) {
            syncRequest.payload = AppUtils.formatDateTime(System.currentTimeMillis());
        }
        // The model is built after both fallbacks, so it carries the final values.
        webRequestManagerInstanceForContext.enqueuePostRequest(url, syncRequest.buildChangesRequest(), ChangesResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exc) {
        ErrorReporter.getInstance().logException("SyncManager.sync()", new ServiceException(exc));
    }

    @Override
    public final void onResult(Object obj) {
        ChangesResponseModel changesResponseModel = (ChangesResponseModel) obj;
        // A null response only logs an error: no time is saved, nothing is shown and no broadcast
        // goes out.
        if (changesResponseModel != null) {
            SyncChanges syncChanges = new SyncChanges();
            NotificationsResponseModel notificationsResponseModel = changesResponseModel.Notifications;
            if (notificationsResponseModel != null) {
                syncChanges.notifications = new ClientCachedDataFactory(notificationsResponseModel);
            }
            MessageItemsResponseModel messageItemsResponseModel = changesResponseModel.Messages;
            if (messageItemsResponseModel != null) {
                syncChanges.messages = new ClientCachedDataFactory(messageItemsResponseModel);
            }
            CustomerPortalFirebaseMessagingService service = this.service;
            ClientCachedDataFactory clientCachedDataFactory = syncChanges.notifications;
            if (clientCachedDataFactory != null) {
                // A time is handed on only when the response carries one; otherwise the stored key
                // is not touched here and the next sync asks from the old time again.
                String lastUpdateDateTime = clientCachedDataFactory.lastTime;
                if (lastUpdateDateTime != null) {
                    new s_2(null, 3).g(service, "key_notifications_last_time", lastUpdateDateTime);
                }
            }
            ClientCachedDataFactory clientCachedDataFactory2 = syncChanges.messages;
            if (clientCachedDataFactory2 != null) {
                String lastUpdateDateTime2 = clientCachedDataFactory2.lastTime;
                if (lastUpdateDateTime2 != null) {
                    new s_2(null, 3).g(service, "key_messages_last_time", lastUpdateDateTime2);
                }
            }
            ArrayList notificationList = new ArrayList();
            ClientCachedDataFactory clientCachedDataFactory3 = syncChanges.notifications;
            if (clientCachedDataFactory3 != null) {
                // Notifications are added first, messages after them.
                ArrayList notificationItems = clientCachedDataFactory3.notifications;
                if (notificationItems != null && !notificationItems.isEmpty()) {
                    Iterator notificationIterator = notificationItems.iterator();
                    while (notificationIterator.hasNext()) {
                        notificationList.add(((NotificationItem) notificationIterator.next()).toNotificationData(service));
                    }
                }
            }
            if (clientCachedDataFactory2 != null) {
                // The message factory keeps its items in a field also named notifications; here
                // they are cast to MessageItem.
                ArrayList messageItems = clientCachedDataFactory2.notifications;
                if (messageItems != null && !messageItems.isEmpty()) {
                    Iterator messageIterator = messageItems.iterator();
                    while (messageIterator.hasNext()) {
                        notificationList.add(((MessageItem) messageIterator.next()).createNotification(service));
                    }
                }
            }
            // The helper is called only with a non-empty list.
            if (!notificationList.isEmpty()) {
                NotificationHelper.showNotifications(service, notificationList, false);
            }
            // The broadcast goes out even when both parts are null, limited to this app's package,
            // with the whole SyncChanges as a serializable extra.
            service.sendBroadcast(new Intent("com.jaltetec.nordemex.customerportal.ACTION_SYNC").setPackage(service.getPackageName()).putExtra("key_change_response", syncChanges));
        } else {
            ErrorReporter.getInstance().logError("SyncManager.sync()", "Response is null.");
        }
    }

    /**
     * The first service goes to the base handler; the second is the one used for the request
     * context, preferences and notifications.
     */
    public SyncTask(CustomerPortalFirebaseMessagingService customerPortalFirebaseMessagingService, CustomerPortalFirebaseMessagingService customerPortalFirebaseMessagingService2) {
        super(customerPortalFirebaseMessagingService);
        this.service = customerPortalFirebaseMessagingService2;
    }
}
