/*
 * Reacts to messaging token changes and incoming push messages. A new token starts a subscribe
 * task, but only when a preliminary check on this service returns non-null. An incoming message
 * with an "extraData" entry has that JSON parsed into a notification or a message item, and the
 * result is shown at once. When the payload yields nothing to show, throws while being parsed, or
 * is missing, a sync task runs instead.
 */
package com.jaltetec.nordemex.customerportal.sync;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.UnsubscribeCallback;
import com.jaltetec.nordemex.customerportal.sync.model.PushNotificationModel;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import json.JsonParser;

import callbacks.RefreshListener;

import app.support.ErrorReporter;

import app.notification.NotificationItem;

import app.compat.util.NotificationHelper;

import app.messages.MessageItem;

import app.notification2.SubscribeCallback;
import app.notification2.SubscribeTask;
import app.notification2.SyncTask;

import app.common2.AppUtils;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

public class CustomerPortalFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passed as the integer argument of the subscribe task started for a new token.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Deletes the current messaging token, then hands the result to the callback.
     */
    public static void fetchToken(final UnsubscribeCallback unsubscribeCallback) {
        // With no current token the deletion completes at once, and the callback still runs.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new RefreshListener(8, unsubscribeCallback));
    }

    @Override
    public final void onNewToken(final String token) {
        // The new token is dropped without subscribing when this check returns null.
        if (c_2.o(this) != null) {
            new SubscribeTask(this, new SubscribeCallback(0), INITIAL_VALUE, this, token)
                .execute();
        }
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey("extraData")) {
            try {
                // The key is known to be present here, so the null default only matters if the key
                // is mapped to null.
                final String data = remoteMessage.getData().getOrDefault("extraData", null);
                final PushNotificationModel tempPushNotificationModel = (PushNotificationModel) new JsonParser().fromJson(PushNotificationModel.class, data);
                final NotificationItem notification = tempPushNotificationModel.notification != null
                    ? new NotificationItem(tempPushNotificationModel.notification)
                    : null;
                final MessageItem poll = tempPushNotificationModel.message != null
                    ? new MessageItem(tempPushNotificationModel.message)
                    : null;

                // At most one entry is added, because a notification takes precedence and a
                // message is used only when the payload has no notification.
                final ArrayList notifications = new ArrayList<>();
                if (notification != null) {
                    notifications.add(notification.toNotificationData(this));
                } else if (poll != null) {
                    notifications.add(poll.createNotification(this));
                }

                // An empty list means the payload held neither part, so the code falls back to the
                // same sync used when extraData is absent.
                if (AppUtils.isNullOrEmpty(notifications)) {
                    new SyncTask(this, this).execute();
                } else {
                    NotificationHelper.showNotifications(this, notifications, false);
                }
            } catch (Exception ex) {
                // Any exception from parsing or building the items is reported, and then the sync
                // fallback still runs.
                ErrorReporter.getInstance().report("CustomerPortalFirebaseMessagingService", ".onMessageReceived(): Cast remote message failed");
                new SyncTask(this, this).execute();
            }
        } else {
            new SyncTask(this, this).execute();
        }
    }
}
