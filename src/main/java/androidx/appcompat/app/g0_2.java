/*
 * Reacts to broadcasts for one of two app targets, chosen by the kind given when the receiver is
 * built. Kind 3 reads connectivity and asks the ticket detail screen to resend only when a network
 * is connected. Kind 4 unpacks a sync result, pushes its counts into MainActivity, and reloads
 * from page 1 the list that the activity's mode marks as showing. Any other kind ignores the
 * broadcast.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import app.notification2.SyncChanges;

/**
 * R8-merged BroadcastReceiver of the app (int kind, Object target), placed by R8 in this library
 * package. Kind 3: the network came back, so TicketDetailFragment resends its failed replies.
 * Kind 4: a sync brought new notifications and messages, so MainActivity takes their counts and
 * reloads the list it shows.
 */
public final class g0_2 extends BroadcastReceiver {
    /**
     * Fixed at construction, and onReceive casts target to match it, so a kind paired with the
     * wrong target type fails with a ClassCastException on its first broadcast.
     */
    public final int kind;
    public final Object target;

    public g0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3: {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Either the service or the active network can be missing. Both count as offline,
                // so nothing is resent.
                NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    ((TicketDetailFragment) target).resendFailedReplies();
                }
                return;
            }
            case 4: {
                MainActivity activity = (MainActivity) target;
                // A broadcast without this extra does nothing at all, not even a count update.
                SyncChanges changes = (SyncChanges) intent.getSerializableExtra("key_change_response");
                if (changes == null) {
                    return;
                }
                if (changes.notifications != null && changes.notifications.count != null) {
                    activity.setNotificationsCount(changes.notifications.count);
                }
                if (changes.messages != null && changes.messages.count != null) {
                    activity.setMessagesCount(changes.messages.count);
                }
                // Mode 1 is the notifications list and mode 2 the messages list. A fragment whose
                // getActivity is null is detached and is not reloaded. The page number is reset
                // first so paging starts over: a list scrolled to page 3 shows page 1 with the new
                // items.
                if (activity.mode == 1 && activity.notificationsFragment != null && activity.notificationsFragment.getActivity() != null) {
                    activity.notificationsFragment.customRecyclerView.setPageNumber(1);
                    activity.notificationsFragment.presenter.fetchNotifications(1);
                } else if (activity.mode == 2 && activity.messagesFragment != null && activity.messagesFragment.getActivity() != null) {
                    activity.messagesFragment.recyclerView.setPageNumber(1);
                    // showNewOnly is passed through so the reload keeps the filter the user chose.
                    activity.messagesFragment.presenter.loadNotifications(1, activity.messagesFragment.showNewOnly);
                }
                return;
            }
        }
    }
}
