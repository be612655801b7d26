/*
 * Loads the list of hot-key texts and prepares them for display. The getHotKeys overloads fill in
 * defaults (useCache true, no current list) and all end in ClientCachedData.validateCache under
 * KEY_HOT_KEYS with a HotKeysDataCallback. fetchHotKeys always goes to the server through
 * HotKeysFetcher. modifyHotKeys turns stored texts into display texts by substituting the
 * placeholders held in a static map.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotKey {

    public static final String KEY_HOT_KEYS = "key_hot_keys";
    public static final String KEY_HOT_KEYS_HEADER = "header_key_hot_keys";

    /**
     * Placeholder-to-replacement map, filled once in the static block with a single entry whose
     * replacement is a newline.
     */
    private static final Map<String, String> HOT_KEY_SPECIAL_CHARACTERS = new HashMap<>();

    static {
        HOT_KEY_SPECIAL_CHARACTERS.put("{خ}", "\n");
    }

    // region fetchHotKeys

    public static void fetchHotKeys(int requestId, Application application,
                                    Configuration.ConfigurationCallback configurationCallback) {
        getHotKeysFromServer(requestId, application, configurationCallback);
    }

    // endregion

    // region getHotKeys

    public static void getHotKeys(int requestId, Application application,
                                  Configuration.ConfigurationCallback configurationCallback) {
        getHotKeys(requestId, application, configurationCallback, true, null);
    }

    public static void getHotKeys(int requestId, Application application,
                                  Configuration.ConfigurationCallback configurationCallback,
                                  List<String> hotKeys) {
        getHotKeys(requestId, application, configurationCallback, true, hotKeys);
    }

    public static void getHotKeys(int requestId, Application application,
                                  Configuration.ConfigurationCallback configurationCallback,
                                  boolean useCache) {
        getHotKeys(requestId, application, configurationCallback, useCache, null);
    }

    /**
     * Every overload ends here; Configuration calls this one with useCache false and its current
     * list.
     */
    public static void getHotKeys(int requestId, Application application,
                                  Configuration.ConfigurationCallback configurationCallback,
                                  boolean useCache, List<String> hotKeys) {
        ClientCachedData.<List<String>>validateCache(requestId, application,
                new HotKeysDataCallback(), configurationCallback,
                KEY_HOT_KEYS, useCache, hotKeys);
    }

    // endregion

    private static void getHotKeysFromServer(int requestId, Application application,
                                             Configuration.ConfigurationCallback configurationCallback) {
        new HotKeysFetcher(application, application, configurationCallback, requestId).send();
    }

    // replaces the special placeholders in each hot key with their display text (e.g. a line break)
    public static List<String> modifyHotKeys(List<String> hotKeys) {

        // A null input gives null rather than an empty list.
        if (hotKeys == null) return null;

        // A new list is built, so the stored list is left unchanged.
        List<String> entities = new ArrayList<>(hotKeys.size());

        // For each hot key, one entry is added per mapped placeholder, with that placeholder
        // replaced. With the single mapping here, the result has one entry per key, in input
        // order; a key written as text, placeholder, text comes out as two lines.
        for (String hotKey : hotKeys) {
            for (String character : HOT_KEY_SPECIAL_CHARACTERS.keySet()) {
                String replace = HOT_KEY_SPECIAL_CHARACTERS.get(character);
                if (replace != null) {
                    entities.add(hotKey.replace(character, replace));
                }
            }
        }

        return entities;
    }

    public static ClientCachedData<List<String>, String[]> getClientCachedData(ClientCachedDataModel clientCachedDataModel) {
        // The payload type is String[], so each hot key is a plain string.
        return new ConfigurationClientCachedData(clientCachedDataModel, String[].class, 1);
    }
}
