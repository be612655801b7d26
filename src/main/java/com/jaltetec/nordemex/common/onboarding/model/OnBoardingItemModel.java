/*
 * Converts a server-side onboarding record into an OnBoardingItem for display, picking the Farsi
 * or English texts and resolving the image name to a resource id.
 */
package com.jaltetec.nordemex.common.onboarding.model;

import android.content.Context;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItem;

import app.common2.Exchanger;

public class OnBoardingItemModel implements Exchanger {

    public int VersionNumber;
    public String Image;
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public int Priority;
    public boolean HasLink;
    public int SubscriptionType;

    /**
     * params must hold a Context at index 0 and a Boolean at index 1; any other shape throws on
     * the casts or the index.
     */
    @Override
    public OnBoardingItem exchange(Object... params) {
        Context context = (Context) params[0];
        boolean farsi = (boolean) params[1];
        OnBoardingItem onBoardingItem = new OnBoardingItem();
        onBoardingItem.id = this.VersionNumber;
        onBoardingItem.title = farsi ? this.TitleFA : this.TitleEN;
        onBoardingItem.description = farsi ? this.DescriptionFA : this.DescriptionEN;
        if (this.Image != null) {
            // getIdentifier returns 0 when no resource matches, so a name missing from drawable,
            // say "intro_1", is tried again under mipmap; if both miss, or Image is null, iconRes
            // keeps its default.
            onBoardingItem.iconRes = context.getResources().getIdentifier(this.Image, "drawable", context.getPackageName());
            if (onBoardingItem.iconRes == 0)
                onBoardingItem.iconRes = context.getResources().getIdentifier(this.Image, "mipmap", context.getPackageName());
        }
        onBoardingItem.sortOrder = this.Priority;
        onBoardingItem.linkable = this.HasLink;
        // The int field SubscriptionType hides the enum's simple name here.
        onBoardingItem.subscriptionType = subscription.SubscriptionType.get(this.SubscriptionType, subscription.SubscriptionType.BASE);
        return onBoardingItem;
    }
}
