package app.reply;

import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;
import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionDataModel;

import app.common2.AppUtils;
import app.notification.NotificationHost;
import app.registry.HandlerEntry;

import java.util.ArrayList;

/**
 * Wraps a list built from a response; findHandler expects every element to be a HandlerEntry.
 */
public final class ReplyItemList {
    public final ArrayList items;

    public ReplyItemList(int kind) {
        // Every kind creates the same empty list.
        switch (kind) {
            case 3:
                items = new ArrayList<>();
                return;
            default:
                items = new ArrayList<>();
                return;
        }
    }

    public ReplyItemList(ReplyResponseModel response) {
        items = AppUtils.collectResults(response.Replies);
    }

    public ReplyItemList(SatisfactionDataModel sdm) {
        String version = sdm.Version;
        this.items = AppUtils.collectResults(sdm.Ratings);
    }

    public synchronized NotificationHost findHandler(Class key) {
        int count = items.size();
        for (int x = 0; x < count; x++) {
            HandlerEntry h = (HandlerEntry) items.get(x);
            // The first entry whose type is the key or a supertype of it wins, so insertion order
            // decides ties.
            if (h.type.isAssignableFrom(key)) return h.handler;
        }
        return null;
    }
}
