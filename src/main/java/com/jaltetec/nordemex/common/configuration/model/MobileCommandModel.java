/*
 * Stores a command's id, key and subscription type, which the constructor sets together. exchange
 * ignores its arguments and wraps this model in a new MobileCommand.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.configuration.MobileCommand;

import app.common2.Exchanger;

public class MobileCommandModel implements Exchanger {

    public int Id;
    public String Key;
    public int SubscriptionType;

    public MobileCommandModel(int id, String key, int subscriptionType) {
        Id = id;
        Key = key;
        SubscriptionType = subscriptionType;
    }

    @Override
    public MobileCommand exchange(Object... args) {
        return new MobileCommand(this);
    }

}
