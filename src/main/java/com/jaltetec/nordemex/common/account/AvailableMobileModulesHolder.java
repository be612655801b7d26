/*
 * Holds two maps keyed by app module: one gives the software types each module is available on for
 * mobile, the other gives each module's subscription type. The constructor stores both maps as
 * passed into public, mutable fields.
 */
package com.jaltetec.nordemex.common.account;

import com.jaltetec.nordemex.common.version.SoftwareType;

import app.nordemex.resources.AppModule;

import subscription.SubscriptionType;

import java.util.List;
import java.util.Map;

public class AvailableMobileModulesHolder
{
    public AvailableMobileModulesHolder(final Map<AppModule, List<SoftwareType>> mobileAvailableModules, final Map<AppModule, SubscriptionType> subscriptionTypes)
    {
        this.mobileAvailableModules = mobileAvailableModules;
        this.subscriptionTypes = subscriptionTypes;
    }

    public Map<AppModule, List<SoftwareType>> mobileAvailableModules;
    public Map<AppModule, SubscriptionType> subscriptionTypes;
}
