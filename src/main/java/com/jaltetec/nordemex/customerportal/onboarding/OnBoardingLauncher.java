/*
 * Decides at splash time whether to show on-boarding. It reads the last recorded version from
 * shared preferences and collects the items newer than it from a bundled JSON asset. It then hands
 * the current app version on for storage and starts OnBoardingActivity with the app name and
 * items, but only when some items remain. The return value tells the caller whether that activity
 * was started.
 */
package com.jaltetec.nordemex.customerportal.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItem;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.common2.AppUtils;
import json.JsonParser;

public abstract class OnBoardingLauncher
{
    /**
     * Cap on the list passed on; with five new items, only the first three after sorting are kept.
     */
    private static final int MAX_ITEMS_TO_DISPLAY = 3;

    public static boolean startOnBoardingIfNeeded(SplashActivity splashActivity)
    {
        // The version is kept as a string and parsed; when the key is missing, the default 0 comes
        // back and collectOnBoardingItems returns null for it.
        int lastVersionCode = Integer.parseInt(
              (TextUtils.isEmpty("client_persist_config")
                    ? PreferenceManager.getDefaultSharedPreferences(splashActivity)
                    : splashActivity.getSharedPreferences("client_persist_config", 0))
                    .getString("key_last_on_boarding_version", "0")
        );

        ArrayList<OnBoardingItem> items =
              collectOnBoardingItems(
                    lastVersionCode,
                    splashActivity
              );

        // The version code is looked up and handed on under key_last_on_boarding_version whether
        // or not any items were found; if the package lookup fails, nothing is handed on.
        try
        {
            int versionCode = splashActivity.getPackageManager()
                  .getPackageInfo(splashActivity.getPackageName(), 0).versionCode;
            new s_2("client_persist_config", 3).g(
                  splashActivity,
                  "key_last_on_boarding_version",
                  String.valueOf(versionCode)
            );
        }
        catch (PackageManager.NameNotFoundException ignore)
        {
        }

        if (AppUtils.isNullOrEmpty(items))
            return false;

        splashActivity.startActivity(
              new Intent(splashActivity, OnBoardingActivity.class)
                    .putExtra(
                          "key_app_name",
                          splashActivity.getString(R.string.local_app_name)
                    )
                    .putExtra("key_on_boarding_items", items)
        );

        return true;
    }

    // Items newer than the last seen version, highest priority first; null on a first run
    // or when the asset can't be read.
    private static ArrayList<OnBoardingItem> collectOnBoardingItems(
          int lastVersionCode,
          SplashActivity splashActivity
    )
    {
        if (lastVersionCode == 0)
            return null;

        ArrayList<OnBoardingItem> items = null;

        try
        {
            InputStream inputStream = splashActivity.getAssets().open("OnBoardingItems.json");
            // The TypeToken subclass supplies the full generic list type that the parser needs.
            Type type = new OnBoardingManager$1().getType();
            List models = (List) new JsonParser().parse(
                  new InputStreamReader(inputStream, StandardCharsets.UTF_8),
                  type
            );
            inputStream.close();
            items =
                  AppUtils.collectResults(
                        models,
                        splashActivity,
                        Locale.getDefault().equals(new Locale("fa", "IRN"))
                  );
        }
        catch (IOException ignore)
        {
        }

        if (items == null)
            return null;

        // Removing through the iterator avoids ConcurrentModificationException. With a last
        // version of 5, items with ids 3 and 5 are dropped and items with ids 6 and 9 stay.
        Iterator<OnBoardingItem> itemsIterator = items.iterator();
        while (itemsIterator.hasNext())
            if (itemsIterator.next().id <= lastVersionCode)
                itemsIterator.remove();

        Collections.sort(items, new OrderingComparator(0));

        // The sublist is copied because the intent extra must be Serializable, and a subList view
        // is not.
        return (items.size() > MAX_ITEMS_TO_DISPLAY) ?
              new ArrayList<>(items.subList(0, MAX_ITEMS_TO_DISPLAY)) :
              items;
    }
}
