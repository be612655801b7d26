/*
 * Subclassing TypeToken captures List<OnBoardingItemModel> as a full generic type for JSON
 * parsing, which erasure would otherwise drop.
 */
package com.jaltetec.nordemex.customerportal.onboarding;

import com.jaltetec.nordemex.common.onboarding.model.OnBoardingItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OnBoardingManager$1 extends TypeToken<List<OnBoardingItemModel>> {

    public OnBoardingManager$1()
    {
    }
}
