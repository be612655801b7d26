/*
 * Builds an item list that is either empty or filled from a response: the replies of a
 * ReplyResponseModel or the ratings of a SatisfactionDataModel, each passed through
 * AppUtils.collectResults.
 */
package app.reply;

import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;
import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionDataModel;

import app.common2.AppUtils;

import java.util.ArrayList;

/**
 * Wraps a list built from a response.
 */
public final class ReplyItemList {
    public final ArrayList items;

    public ReplyItemList(int kind) {
        // Both branches create an empty list, so the kind code does not change the result.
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

}
