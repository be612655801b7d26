/*
 * A staff group, copied from a StaffGroupModel, together with static entry points that load the
 * group list. Every getStaffGroups overload reaches ClientCachedData.validateCache with a new
 * StaffGroupsDataCallback under KEY_STAFF_GROUPS. The overloads default validateCache to true and
 * bannedStaffGroups to null. fetchStaffGroups skips the cache and starts a StaffGroupsFetcher
 * directly.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.configuration.model.StaffGroupModel;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

public class StaffGroup implements Serializable {

    /**
     * Cache key under which getStaffGroups looks up the group list.
     */
    public static final String KEY_STAFF_GROUPS = "key_staff_groups";
    public static final String KEY_STAFF_GROUPS_HEADER = "header_key_staff_groups";

    public String encId;
    public String title;

    public StaffGroup(StaffGroupModel model) {

        // The model's fields use different capitalization, encID and Title, from the ones copied
        // here.
        encId = model.encID;
        title = model.Title;
    }

    /**
     * Wraps a stored model so its Data is parsed as StaffGroupModel[] and converted into a List of
     * StaffGroup through the STAFF_GROUP type code.
     */
    public static ClientCachedData<List<StaffGroup>, StaffGroupModel[]> getClientCachedData(ClientCachedDataModel model) {

        return new ConfigurationClientCachedData(model, StaffGroupModel[].class, ConfigurationClientCachedData.STAFF_GROUP);
    }

    public static void getStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        getStaffGroups(requestId, application, callback, true, null);
    }

    public static void getStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback, List<StaffGroup> bannedStaffGroups) {

        getStaffGroups(requestId, application, callback, true, bannedStaffGroups);
    }

    public static void getStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback, boolean validateCache) {

        getStaffGroups(requestId, application, callback, validateCache, null);
    }

    /**
     * All overloads end here. The banned groups and the validateCache flag are handed to
     * ClientCachedData with an empty extra-arguments array.
     */
    public static void getStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback, boolean validateCache, List<StaffGroup> bannedStaffGroups) {

        ClientCachedData.validateCache(
                requestId,
                application,
                new StaffGroupsDataCallback(),
                callback,
                KEY_STAFF_GROUPS,
                validateCache,
                bannedStaffGroups,
                new Object[0]
        );
    }

    private static void getStaffGroupsFromServer(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        // The Application serves as both the error-handler context and the request context.
        StaffGroupsFetcher fetcher = new StaffGroupsFetcher(application, application, callback, requestId);
        fetcher.start();
    }

    public static void fetchStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        // This always goes to the server and never consults the cache, unlike getStaffGroups.
        getStaffGroupsFromServer(requestId, application, callback);
    }
}
