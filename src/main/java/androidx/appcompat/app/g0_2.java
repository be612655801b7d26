package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

/**
 * R8-merged BroadcastReceiver of the app (int kind, Object target), placed by R8 in this library
 * package. Kind 3: the network came back, so TicketDetailFragment resends its failed replies.
 */
public final class g0_2 extends BroadcastReceiver {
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
                NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    ((TicketDetailFragment) target).resendFailedReplies();
                }
                return;
            }
        }
    }
}
