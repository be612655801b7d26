/*
 * A staff entry, built from a StaffModel or from a title alone, together with static entry points
 * that load the staff list. Every getStaffs overload reaches ClientCachedData.validateCache with a
 * new StaffsDataCallback under KEY_STAFFS. The overloads default validateCache to true and
 * bannedStaffs to null. fetchStaffs skips the cache and starts a StaffsFetcher directly. Equality
 * compares only encId.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;
import android.text.TextUtils;

import com.jaltetec.nordemex.common.configuration.model.StaffModel;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

public class Staff implements Serializable {

    /**
     * Cache key under which getStaffs looks up the staff list.
     */
    public static final String KEY_STAFFS = "key_staffs";
    public static final String KEY_STAFFS_HEADER = "header_key_staffs";

    public String title;
    public String encId;
    public boolean isDefaultStaff;

    public Staff(StaffModel staffModel) {

        title = staffModel.title;
        encId = staffModel.encId;
        isDefaultStaff = staffModel.isDefaultStaff;
    }

    /**
     * A title-only staff has a null encId, so by equals it matches any other Staff whose encId is
     * also null.
     */
    public Staff(String title) {
        this.title = title;
    }

    /**
     * Wraps a stored model so its Data is parsed as StaffModel[] and converted into a List of
     * Staff through the STAFF type code.
     */
    public static ClientCachedData<List<Staff>, StaffModel[]> getClientCachedData(ClientCachedDataModel model) {

        return new ConfigurationClientCachedData(model, StaffModel[].class, ConfigurationClientCachedData.STAFF);
    }

    public static void getStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        getStaffs(requestId, application, callback, true, null);
    }

    public static void getStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback, List<Staff> bannedStaffs) {

        getStaffs(requestId, application, callback, true, bannedStaffs);
    }

    public static void getStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback, boolean validateCache) {

        getStaffs(requestId, application, callback, validateCache, null);
    }

    /**
     * All overloads end here. The bannedStaffs list and the validateCache flag are handed on to
     * ClientCachedData, along with an empty extra-arguments array.
     */
    public static void getStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback, boolean validateCache, List<Staff> bannedStaffs) {

        ClientCachedData.validateCache(
                requestId,
                application,
                new StaffsDataCallback(),
                callback,
                KEY_STAFFS,
                validateCache,
                bannedStaffs,
                new Object[0]
        );
    }

    private static void getStaffsFromServer(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        // The Application serves as both the error-handler context and the request context.
        StaffsFetcher fetcher = new StaffsFetcher(application, application, callback, requestId);
        fetcher.start();
    }

    public static void fetchStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback) {

        // Unlike getStaffs, this always goes to the server and never consults the cache.
        getStaffsFromServer(requestId, application, callback);
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof Staff) {
            Staff s = (Staff) o;
            // TextUtils.equals treats two nulls as equal. Two staffs with the same encId but
            // different titles or default flags compare equal.
            return TextUtils.equals(encId, s.encId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Every Staff returns the same hash, which stays consistent with the encId-based equals;
        // in hash-based collections all staffs fall into one bucket.
        return 0;
    }
}
