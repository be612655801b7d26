/*
 * One command the user may run: its id, a key, and the minimum subscription it needs, which
 * Configuration compares against the user's subscription.
 */
package com.jaltetec.nordemex.common.configuration;

import com.jaltetec.nordemex.common.configuration.model.MobileCommandModel;
import subscription.SubscriptionType;

import java.io.Serializable;

public class MobileCommand implements Serializable {

    public int id;
    String key;
    SubscriptionType subscriptionType;

    public MobileCommand(int id, String key, SubscriptionType subscriptionType) {
        this.id = id;
        this.key = key;
        this.subscriptionType = subscriptionType;
    }

    public MobileCommand(MobileCommandModel mobileCommandModel) {
        this.id = mobileCommandModel.Id;
        this.key = mobileCommandModel.Key;
        // SubscriptionType.BASE is passed to SubscriptionType.get as the fallback value.
        this.subscriptionType = SubscriptionType.get(mobileCommandModel.SubscriptionType, SubscriptionType.BASE);
    }
}
