/*
 * Captures the generic type List of OnBoardingItemModel at runtime, so the JSON parser can produce
 * a typed list.
 */
package com.jaltetec.nordemex.common.onboarding;

import com.jaltetec.nordemex.common.onboarding.model.OnBoardingItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OnBoardingManager$1 extends TypeToken<List<OnBoardingItemModel>> {

    public OnBoardingManager$1() {
    }

}
