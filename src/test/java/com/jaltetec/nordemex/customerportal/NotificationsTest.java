/*
 * Robolectric tests of the notifications list, push handling and account broadcasts, run against
 * the stub server. Tests either open the main screen on its notifications tab through
 * openNotifications, or log in and feed a message straight into the messaging service through
 * push. The notifications that get posted are then read through the NotificationManager shadow by
 * tag and id. The preference keys ending in last_time hold the times from which a push without
 * payload asks for changes. Account-manager user data such as force_logout, config_changed and
 * login_time drives the last two tests, through broadcasts to the common receiver.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import account.AccountHelper;
import app.notification.NotificationItem;
import app.ticket2.CalendarDay;
import selection.ViewTypedItem;
import stubs.Start;

public class NotificationsTest extends PortalTest {
    /**
     * Robolectric's application, used here for system services, preferences, permissions and the
     * started-activity shadow.
     */
    final Application APP = RuntimeEnvironment.getApplication();

    MainActivity openNotifications() {
        MainActivity main = openMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_activity_main_navigation__item_notifications, 0);
        idle();
        waitFor(() -> main.notificationsFragment.customRecyclerView.getItems() != null);
        return main;
    }

    static long count(List<ViewTypedItem> items, Class<?> type) {
        // Counts the rows of one class; counting CalendarDay, for example, gives the number of day
        // headers.
        return items.stream().filter(type::isInstance).count();
    }

    static CustomerPortalFirebaseMessagingService push(String extraData) {
        // The service is built and its onMessageReceived called directly, with "portal@gcm" as the
        // sender.
        CustomerPortalFirebaseMessagingService service = Robolectric.setupService(CustomerPortalFirebaseMessagingService.class);
        RemoteMessage.Builder message = new RemoteMessage.Builder("portal@gcm");
        // A null argument adds no extraData at all, which is the payload-less case one test uses.
        if (extraData != null)
            message.addData("extraData", extraData);
        service.onMessageReceived(message.build());
        // Idling lets the work posted by the service run before the caller checks the result.
        idle();
        return service;
    }

    NotificationManager notifications() {
        return (NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void listByDayPageTwoOnScrollTapOpensTicketAndBadgeFollowsServer() {
        // Twenty staff replies on one ticket fill page one, which pushes the seeded notifications
        // onto page two.
        for (int i = 0; i < 20; i++)
            server.portal.staffReply("t-1002", "Answer " + i);
        MainActivity main = openNotifications();
        List<ViewTypedItem> items = main.notificationsFragment.customRecyclerView.getItems();
        // page 1: the 20 newest, all of today under one header
        assertEquals(20, count(items, NotificationItem.class));
        assertEquals(1, count(items, CalendarDay.class));
        assertEquals("۲۳", main.notificationsBadge.getText().toString());

        RecyclerView list = main.notificationsFragment.customRecyclerView.getRecyclerView();
        // Scrolling far past the end asks for the next page; the two seconds of looper time let
        // the delayed load run.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count(main.notificationsFragment.customRecyclerView.getItems(), NotificationItem.class) == 25);
        // page 2: the five seeded ones, each on a day of its own
        assertEquals(6, count(main.notificationsFragment.customRecyclerView.getItems(), CalendarDay.class));

        // a new reply opens its ticket on the reply tab, which marks the replies read
        list.scrollToPosition(0);
        idle();
        // Position 1 is the first notification, just below today's header at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t-1002", opened.getStringExtra("key_ticket_guid"));
        assertTrue(opened.getBooleanExtra("key_show_reply_tab", false));
        TicketDetailActivity detail = (TicketDetailActivity) Start.start(opened);
        // The test waits for the mark-as-read response before going back, so the badge read
        // afterwards reflects those replies.
        waitFor(() -> detail.ticketDetailFragment.markAsReadResponse != null);
        detail.onBackPressed();
        shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertEquals("۳", main.notificationsBadge.getText().toString());
        assertFalse(((NotificationItem) main.notificationsFragment.customRecyclerView.getItems().get(1)).isNew);
    }

    @Test
    public void pushWithANotificationPostsOneWhoseTapOpensTheTicketOverTheNotificationsList() throws Exception {
        // The notification permission is granted first, so the service can post.
        shadowOf(APP).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Start.login("customer1", "Secret#1");
        push("{\"notification\":{\"Id\":7,\"TargetGuid\":\"t-1001\",\"Description\":\"New reply on ticket 1001\","
                + "\"Date\":\"2025-03-01 10:00:00\",\"NotificationType\":1,\"IsNew\":true}}");
        // The notification is looked up by its tag and by 7, the payload's Id.
        Notification posted = shadowOf(notifications()).getNotification("NOTIFICATION_NEW_COMMENT", 7);
        assertEquals("New reply on ticket 1001", shadowOf(posted).getContentText());

        shadowOf(APP).clearNextStartedActivities();
        // Sending the content intent starts two activities: the ticket detail is taken first, and
        // MainActivity with key_mode 1 next.
        posted.contentIntent.send();
        idle();
        Intent detail = shadowOf(APP).getNextStartedActivity();
        Intent below = shadowOf(APP).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), below.getComponent().getClassName());
        assertEquals(1, below.getIntExtra("key_mode", 0));
        assertEquals("t-1001", detail.getStringExtra("key_ticket_guid"));
        TicketDetailActivity ticket = (TicketDetailActivity) Start.start(detail);
        waitFor(() -> Start.texts(ticket).contains("Login page does not open"));

        // swiping it away drops it from the stored list
        posted.deleteIntent.send();
        idle();
        assertTrue(c_2.m(APP).isEmpty());
    }

    @Test
    public void aMessageOnlyPushOpensTheMessageAndABrokenOneSyncs() throws Exception {
        shadowOf(APP).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Start.login("customer1", "Secret#1");
        push("{\"message\":{\"Id\":11,\"Title\":\"Planned maintenance\",\"Summary\":\"Servers are down on Friday night.\","
                + "\"Date\":\"2025-02-20 10:00:00\",\"IsNew\":true}}");
        // For the message with Id 11, the notification is looked up under the tag
        // NOTIFICATION_NEW_MESSAGE and the id 1000011.
        Notification posted = shadowOf(notifications()).getNotification("NOTIFICATION_NEW_MESSAGE", 1000011);
        posted.contentIntent.send();
        idle();
        assertEquals("com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailActivity",
                shadowOf(APP).getNextStartedActivity().getComponent().getClassName());
        // The second started activity carries key_mode 2.
        assertEquals(2, shadowOf(APP).getNextStartedActivity().getIntExtra("key_mode", 0));

        // Malformed extraData; a value appearing under key_messages_last_time shows that a sync
        // ran.
        push("{not json");
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(APP).getString("key_messages_last_time", null) != null);
    }

    @Test
    public void pushWithoutPayloadGetsTheChangesSinceTheStoredTimesAndMainBadgesFollow() {
        shadowOf(APP).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity main = openNotifications();
        assertEquals("۳", main.notificationsBadge.getText().toString());
        // commit writes the stored times synchronously, so the push below already reads them.
        PreferenceManager.getDefaultSharedPreferences(APP).edit().putString("key_notifications_last_time", "2025-02-05 00:00:00")
                .putString("key_messages_last_time", "2025-02-16 00:00:00").commit();
        // This reply is newer than the stored notifications time, so it counts as a change.
        server.portal.staffReply("t-1002", "Any news?");

        push(null);
        // The badge text changing is the sign that the sync has finished and the main screen was
        // updated.
        waitFor(() -> "۴".equals(main.notificationsBadge.getText().toString()));
        assertEquals("۲", main.messagesBadge.getText().toString());
        // the poll and the new reply since the stored time, and the message since its own
        assertNotNull(shadowOf(notifications()).getNotification("NOTIFICATION_POLL", 4));
        assertNotNull(shadowOf(notifications()).getNotification("NOTIFICATION_NEW_COMMENT", 6));
        assertNotNull(shadowOf(notifications()).getNotification("NOTIFICATION_NEW_MESSAGE", 1000011));
        // One entry is expected for each of the three notifications posted above.
        assertEquals(3, c_2.m(APP).size());
        // After the sync the stored notifications time no longer holds the value written earlier.
        assertFalse("2025-02-05 00:00:00".equals(PreferenceManager.getDefaultSharedPreferences(APP).getString("key_notifications_last_time", null)));
        // the list on screen is loaded again with the new reply
        waitFor(() -> count(main.notificationsFragment.customRecyclerView.getItems(), NotificationItem.class) == 6);
    }

    @Test
    public void aForcedLogoutFromAnotherAppClearsTheStoredLoginOnce() {
        Start.login("customer1", "Secret#1");
        AccountManager accounts = AccountManager.get(APP);
        // force_logout lists "NORDEMEX" before the explicit broadcast with key_mode 2 reaches this
        // app's common receiver.
        accounts.setUserData(AccountHelper.getAccount(APP), "force_logout", "[\"NORDEMEX\"]");
        APP.sendBroadcast(new Intent("com.jaltetec.nordemex.common.COMMON_RECEIVER").setPackage(APP.getPackageName()).putExtra("key_mode", 2));
        waitFor(() -> c_2.o(APP) == null);
        // force_logout is reset to an empty array, so a later broadcast finds nothing to act on.
        waitFor(() -> "[]".equals(accounts.getUserData(AccountHelper.getAccount(APP), "force_logout")));
    }

    @Test
    public void aSessionCheckKeepsTheLoginUntilTheAccountLogsInAgain() {
        Start.login("customer1", "Secret#1");
        AccountManager accounts = AccountManager.get(APP);
        // mode 2 without this module in force_logout: the worker only records its own state
        APP.sendBroadcast(new Intent("com.jaltetec.nordemex.common.COMMON_RECEIVER").setPackage(APP.getPackageName()).putExtra("key_mode", 2));
        // Without "NORDEMEX" in force_logout, only config_changed is set, and c_2.o still returns
        // a value.
        waitFor(() -> "[\"NORDEMEX\"]".equals(accounts.getUserData(AccountHelper.getAccount(APP), "config_changed")));
        assertNotNull(c_2.o(APP));
        // a login time other than the one recorded means another session
        accounts.setUserData(AccountHelper.getAccount(APP), "login_time", "1700000000000");
        APP.sendBroadcast(new Intent("com.jaltetec.nordemex.common.COMMON_RECEIVER").setPackage(APP.getPackageName()).putExtra("key_mode", 1));
        waitFor(() -> c_2.o(APP) == null);
    }
}
