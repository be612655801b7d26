/*
 * Loads the trial onboarding items from the bundled TrialOnBoardingItems.json asset. The file is
 * parsed as a list of OnBoardingItemModel, using the TypeToken subclass for the generic type. That
 * list, the activity and a flag for the fa/IRN default locale go to AppUtils.collectResults, whose
 * result is returned.
 */
package com.jaltetec.nordemex.common.onboarding;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.onboarding.model.OnBoardingItemModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import json.JsonParser;

import app.common2.AppUtils;

public abstract class OnBoardingItems {

    public static ArrayList<OnBoardingItem> loadTrialOnBoardingItems(FragmentActivity activity) {
        try {
            InputStream inputStream = activity.getAssets().open("TrialOnBoardingItems.json");
            Type type = new OnBoardingManager$1().getType();
            List<OnBoardingItemModel> rawList = (List<OnBoardingItemModel>) new JsonParser().parse(new InputStreamReader(inputStream, StandardCharsets.UTF_8), type);
            inputStream.close();

            boolean isFa = Locale.getDefault().equals(new Locale("fa", "IRN"));

            return AppUtils.collectResults(rawList, activity, isFa);
        } catch (IOException e) {
            // Any read failure returns null rather than an empty list, so callers have to handle
            // null.
            return null;
        }
    }

}
