package com.jaltetec.nordemex.common.onboarding;

import java.io.Serializable;

import subscription.SubscriptionType;

/**
 * Serializable so a list of items can travel in fragment arguments. Each item carries an icon
 * resource, text, sort order, a link flag and a subscription type.
 */
public final class OnBoardingItem implements Serializable {

    public int id;
    public int iconRes;
    public int sortOrder;
    public boolean linkable;
    public String title;
    public String description;
    public SubscriptionType subscriptionType;

}
