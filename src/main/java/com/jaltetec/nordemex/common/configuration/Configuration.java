/*
 * Holds the app's configuration (access codes, software list, staff, staff groups, priorities, hot
 * keys and file-type rules) and drives how it is loaded. getConfiguration first tries the JSON
 * copy stored behind ProviderContract.CONFIGURATION_URI. When that parses, it revalidates the
 * software list through Software.getSoftwares with a callback that carries this instance and the
 * access-code requests; otherwise it sends a ConfigurationRequest. The ConfigurationModel
 * constructor fills the sections from server cache models and records each section's cache header,
 * which save writes next to the configuration. The hasAccess family answers command-permission
 * questions from the loaded access code.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.nordemex.resources.AppModule;
import app.network.RequestDisplayMode;
import com.jaltetec.nordemex.common.configuration.model.ConfigurationModel;
import com.jaltetec.nordemex.common.configuration.model.FileTypeValidationInfoModel;
import com.jaltetec.nordemex.common.configuration.model.PriorityModel;
import com.jaltetec.nordemex.common.configuration.model.SoftwareModel;
import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.common.version.SoftwareType;
import com.google.firebase.analytics.FirebaseAnalytics;
import subscription.SubscriptionType;
import error.ErrorCallback;
import com.jaltetec.nordemex.common.async.ServiceException;
import com.google.gson.JsonParseException;
import json.JsonParser;
import provider.ProviderContract;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration implements Serializable {

    /**
     * Read by the private hasAccess; while this is null every command is denied, which is the
     * state clearAccessCodes produces.
     */
    public AccessCode accessCode;
    public List<Software> availableSoftware;
    public List<Staff> staffs;
    public List<Priority> priorities;
    public List<String> hotKeys;
    public List<StaffGroup> staffGroups;
    public FileTypeValidationInfo fileTypeValidationInfo;

    /**
     * Cache header per section key. It is filled only by the ConfigurationModel constructor and
     * written out by save. Being transient, it is left out of Java serialization of this object.
     */
    private final transient Map<String, ClientCacheDataHeader> mCacheHeaders = new HashMap<>();

    public Configuration() {
    }

    // region getConfiguration

    public static void getConfiguration(int requestId, Context context,
                                        Application application, ConfigurationCallback configurationCallback,
                                        AccessCode.AccessCodeRequest[] accessCodeRequests) {
        // Stays true unless a stored configuration is found and parsed. A null application, an
        // empty cursor, a null column value or a parse error all end in a server request.
        boolean getFromServer = true;

        if (application != null) {
            Configuration configuration = null;
            // The stored configuration is read as a JSON string from column 0 of the first row;
            // any further rows are ignored.
            Cursor cursor = application.getContentResolver().query(ProviderContract.CONFIGURATION_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String serializeString = cursor.getString(0);
                    if (serializeString != null) {
                        try {
                            JsonParser parser = new JsonParser();
                            configuration = (Configuration) parser.fromJson(Configuration.class, serializeString);
                        } catch (JsonParseException e) {
                            // an unreadable stored configuration is fetched from the server instead
                        }
                    }
                }
                // Reached on every non-null cursor path, including a parse failure, because the
                // JsonParseException is caught inside.
                cursor.close();
            }

            if (configuration != null) {
                getFromServer = false;
                // A stored configuration is not handed back as is. Its software list is
                // revalidated first, with useCache false and the stored list passed along, and the
                // chain continues from that callback.
                configuration.getAvailableSoftwares(requestId, application, configurationCallback, accessCodeRequests);
            }
        }

        if (getFromServer) {
            // The same Context is passed as both of the first two constructor arguments, and the
            // access-code requests travel with the request.
            new ConfigurationRequest(context, context, configurationCallback, requestId, accessCodeRequests, application).send();
        }
    }

    /**
     * Re-configuration is carried out by sending a LogoutRequest; the callback and request id are
     * handed to it.
     */
    public static void reConfiguration(int requestId, Context context, ConfigurationCallback configurationCallback) {
        new LogoutRequest(context, context, configurationCallback, requestId).send();
    }

    // endregion

    public Configuration(Configuration configuration) {
        // Shallow copy: lists and objects are shared with the source. Cache headers are not
        // copied, so save on a copy writes the configuration but no headers.
        accessCode = configuration.accessCode;
        availableSoftware = configuration.availableSoftware;
        staffs = configuration.staffs;
        priorities = configuration.priorities;
        hotKeys = configuration.hotKeys;
        staffGroups = configuration.staffGroups;
        fileTypeValidationInfo = configuration.fileTypeValidationInfo;
    }

    /**
     * Each section is converted only when present in the model, so an absent section leaves its
     * field null. The access code is not set here.
     */
    public Configuration(ConfigurationModel configurationModel) {
        // Starts from no headers, so save writes headers only for sections present in this model.
        mCacheHeaders.clear();

        if (configurationModel.AvailableSoftwares != null) {
            // Each present section is wrapped in its ClientCachedData. The header is kept under
            // the section's header key, and the data becomes the field.
            ClientCachedData<List<Software>, SoftwareModel[]> clientCachedData = Software.getClientCachedData(configurationModel.AvailableSoftwares);
            mCacheHeaders.put(Software.KEY_SOFTWARES_HEADER, clientCachedData.header);
            availableSoftware = clientCachedData.data;
        }

        if (configurationModel.Staffs != null) {
            ClientCachedData<List<Staff>, ?> clientCachedData = Staff.getClientCachedData(configurationModel.Staffs);
            // Staffs and staff groups use literal header keys here, while the other sections use
            // constants of their classes; save writes whatever key is stored.
            mCacheHeaders.put("header_key_staffs", clientCachedData.header);
            staffs = clientCachedData.data;
        }

        if (configurationModel.Priorities != null) {
            ClientCachedData<List<Priority>, PriorityModel[]> clientCachedData = Priority.getClientCachedData(configurationModel.Priorities);
            mCacheHeaders.put(Priority.KEY_PRIORITIES_HEADER, clientCachedData.header);
            priorities = clientCachedData.data;
        }

        if (configurationModel.HotKeys != null) {
            ClientCachedData<List<String>, String[]> clientCachedData = HotKey.getClientCachedData(configurationModel.HotKeys);
            mCacheHeaders.put(HotKey.KEY_HOT_KEYS_HEADER, clientCachedData.header);
            hotKeys = clientCachedData.data;
        }

        if (configurationModel.StaffGroups != null) {
            ClientCachedData<List<StaffGroup>, ?> clientCachedData = StaffGroup.getClientCachedData(configurationModel.StaffGroups);
            mCacheHeaders.put("header_key_staff_groups", clientCachedData.header);
            staffGroups = clientCachedData.data;
        }

        if (configurationModel.FileTypeValidationInfo != null) {
            ClientCachedData<FileTypeValidationInfo, FileTypeValidationInfoModel> clientCachedData = FileTypeValidationInfo.getClientCachedData(configurationModel.FileTypeValidationInfo);
            mCacheHeaders.put(FileTypeValidationInfo.KEY_FILE_TYPE_VALIDATION_INFO_HEADER, clientCachedData.header);
            fileTypeValidationInfo = clientCachedData.data;
        }
    }

    /**
     * First step after a stored configuration is loaded. validateCache gets useCache false and the
     * stored list, with a callback that keeps this instance and the access-code requests.
     */
    private void getAvailableSoftwares(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        Software.getSoftwares(requestId, application,
                new SoftwareConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                availableSoftware);
    }

    // region getAccessCodes

    private void getAccessCodes(int requestId, Context context, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        // Unlike the other steps, this takes a Context, and its callback does not get the
        // access-code requests. Those go straight to AccessCode.getAccessCodes together with the
        // current accessCode.
        AccessCode.getAccessCodes(requestId, context,
                new AccessCodeConfigurationCallback(this, context, configurationCallback),
                accessCodeRequests,
                accessCode);
    }

    // endregion

    private void getStaffGroups(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        // Same pattern as the other step methods: useCache false, the field's current value, and a
        // step-specific callback holding this instance and the access-code requests.
        StaffGroup.getStaffGroups(requestId, application,
                new StaffGroupConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                staffGroups);
    }

    private void getStaffs(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        Staff.getStaffs(requestId, application,
                new StaffConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                staffs);
    }

    private void getPriorities(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        Priority.getPriorities(requestId, application,
                new PriorityConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                priorities);
    }

    private void getHotKeys(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        HotKey.getHotKeys(requestId, application,
                new HotKeyConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                hotKeys);
    }

    private void getFileTypeValidationInfo(int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        FileTypeValidationInfo.getFileTypeValidationInfo(requestId, application,
                new FileTypeValidationConfigurationCallback(application, configurationCallback, this, accessCodeRequests),
                false,
                fileTypeValidationInfo);
    }

    private void save(Context context) {
        // A null context makes this a no-op, so neither the configuration nor any header is
        // written.
        if (context == null) return;

        // The configuration is written first, then one header for each section that was present in
        // the model this instance was built from.
        ProviderContract.saveConfiguration(context, this);

        for (Map.Entry<String, ClientCacheDataHeader> cacheDataHeader : this.mCacheHeaders.entrySet()) {
            ProviderContract.saveCacheHeader(context, cacheDataHeader.getKey(), cacheDataHeader.getValue());
        }
    }

    public boolean hasAccess(SoftwareType softwareType, Command command) {
        // Passes no subscription, so the private check can only return HAS_NOT_SUBSCRIPTION or
        // HAS_NOT_ACCESS. The result is true whenever the command is listed for the software type,
        // whatever subscription it needs.
        return hasAccess(softwareType, null, command) != AccessResult.HAS_NOT_ACCESS;
    }

    public boolean hasAccess(SoftwareType softwareType, int commandId) {
        return hasAccess(softwareType, null, commandId) != AccessResult.HAS_NOT_ACCESS;
    }

    /**
     * Gives the full result for the user's subscription level, so callers can tell an unlisted
     * command from one the subscription is too low for.
     */
    public AccessResult checkSubscriptionType(SoftwareType softwareType, SubscriptionType subscriptionType, Command command) {
        return hasAccess(softwareType, subscriptionType, command);
    }

    private AccessResult hasAccess(SoftwareType softwareType, SubscriptionType subscriptionType, Command command) {
        return hasAccess(softwareType, subscriptionType, command.getCommandId());
    }

    /**
     * Denies access when there is no access code, no entry for the software type, or a null
     * command list. The first command whose id matches decides: HAS_FULL_ACCESS when
     * subscriptionType is non-null and its value is at least the command's required value,
     * otherwise HAS_NOT_SUBSCRIPTION. Example: a required value of 2 with a user value of 1 gives
     * HAS_NOT_SUBSCRIPTION; a user value of 3 gives HAS_FULL_ACCESS.
     */
    private AccessResult hasAccess(SoftwareType softwareType, SubscriptionType subscriptionType, int commandId) {
        if (this.accessCode == null) {
            return AccessResult.HAS_NOT_ACCESS;
        }

        // Commands are looked up by software type, so each software type has its own command list.
        MobileCommands mobileCommands = this.accessCode.commands.get(softwareType);
        if (mobileCommands == null) {
            return AccessResult.HAS_NOT_ACCESS;
        }

        if (mobileCommands.commands == null) {
            return AccessResult.HAS_NOT_ACCESS;
        }

        for (MobileCommand mobileCommand : mobileCommands.commands) {
            if (commandId == mobileCommand.id) {
                return subscriptionType != null && subscriptionType.getValue() >= mobileCommand.subscriptionType.getValue()
                        ? AccessResult.HAS_FULL_ACCESS : AccessResult.HAS_NOT_SUBSCRIPTION;
            }
        }

        return AccessResult.HAS_NOT_ACCESS;
    }

    public void clearAccessCodes() {
        // After this, every hasAccess check returns a denial until a new accessCode is assigned.
        this.accessCode = null;
    }

    /**
     * Returns the first staff whose encId matches, or null when staffs is null or nothing matches.
     * TextUtils.equals treats two nulls as equal, so a null encId matches a staff whose encId is
     * null.
     */
    public Staff findStaff(String encId) {
        if (this.staffs == null) {
            return null;
        }

        for (Staff staff : this.staffs) {
            if (TextUtils.equals(staff.encId, encId)) {
                return staff;
            }
        }

        return null;
    }

    /**
     * Returns the first staff flagged as default, or null when there is none or staffs is null.
     */
    public Staff getDefaultStaff() {
        if (this.staffs != null) {
            for (Staff staff : this.staffs) {
                if (staff.isDefaultStaff) {
                    return staff;
                }
            }
        }

        return null;
    }

    public int getPriorityColor(int priorityId) {
        if (this.priorities != null) {
            // The try covers the whole loop, so a color string that Color.parseColor rejects ends
            // the search and falls through to transparent.
            try {
                for (Priority priority : this.priorities) {
                    if (priority.id == priorityId) {
                        return Color.parseColor(priority.color);
                    }
                }
            } catch (Exception ignore) {
            }
        }

        // Fallback when priorities is null, no id matches, or the color cannot be parsed: fully
        // transparent ARGB 0x00000000.
        return Color.parseColor("#00000000");
    }

    public List<String> getHotKeys() {
        // Returns a new list with placeholders replaced rather than the stored list; null when no
        // hot keys are loaded.
        return HotKey.modifyHotKeys(this.hotKeys);
    }

    /**
     * Static access to the private save. A null configuration throws NullPointerException here,
     * while a null context is a no-op.
     */
    public static void saveConfiguration(Context context, Configuration configuration) {
        configuration.save(context);
    }

    /**
     * These fetch wrappers expose the private step methods, so another class can run a step on a
     * given configuration. Each runs with useCache false and that configuration's current data.
     */
    public static void fetchAccessCodes(Configuration configuration, int requestId, Context context, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getAccessCodes(requestId, context, configurationCallback, accessCodeRequests);
    }

    public static void fetchStaffGroups(Configuration configuration, int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getStaffGroups(requestId, application, configurationCallback, accessCodeRequests);
    }

    public static void fetchStaffs(Configuration configuration, int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getStaffs(requestId, application, configurationCallback, accessCodeRequests);
    }

    public static void fetchPriorities(Configuration configuration, int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getPriorities(requestId, application, configurationCallback, accessCodeRequests);
    }

    public static void fetchHotKeys(Configuration configuration, int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getHotKeys(requestId, application, configurationCallback, accessCodeRequests);
    }

    public static void fetchFileTypeValidationInfo(Configuration configuration, int requestId, Application application, ConfigurationCallback configurationCallback, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        configuration.getFileTypeValidationInfo(requestId, application, configurationCallback, accessCodeRequests);
    }

    /**
     * Does nothing for a null activity. The analytics event is logged only when the activity is a
     * BaseActivity with a non-null analytics instance; the request is sent either way.
     */
    public static void sendStandardVersionRequest(int requestId, FragmentActivity fragmentActivity, ConfigurationCallback configurationCallback) {
        if (fragmentActivity == null) return;

        if (fragmentActivity instanceof BaseActivity) {
            FirebaseAnalytics firebaseAnalytics = ((BaseActivity) fragmentActivity).firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("send_standard_request", null);
            }
        }
        new FeedbackStandardRequest(fragmentActivity, RequestDisplayMode.DISMISS_AUTOMATICALLY, fragmentActivity, configurationCallback, requestId).send();
    }

    public static void registerUserTrial(int requestId, Context context, ConfigurationCallback configurationCallback, AppModule appModule) {
        // Sent with DISMISS_AUTOMATICALLY; the AppModule, callback and request id are handed to
        // the request.
        new UserTrialRegistrationRequest(context, RequestDisplayMode.DISMISS_AUTOMATICALLY, context, appModule, configurationCallback, requestId).send();
    }

    /**
     * HAS_NOT_SUBSCRIPTION means the command is listed but the given subscription is missing or
     * too low.
     */
    public enum AccessResult {
        HAS_FULL_ACCESS, HAS_NOT_ACCESS, HAS_NOT_SUBSCRIPTION;

        /**
         * Maps a boolean to full access or no access; it never yields HAS_NOT_SUBSCRIPTION.
         */
        public static AccessResult get(boolean fullAccess) {
            return fullAccess ? HAS_FULL_ACCESS : HAS_NOT_ACCESS;
        }

        /**
         * Counts HAS_NOT_SUBSCRIPTION as access, matching the boolean hasAccess methods, which
         * test only against HAS_NOT_ACCESS.
         */
        public static boolean hasAccess(AccessResult result) {
            return result == HAS_FULL_ACCESS || result == HAS_NOT_SUBSCRIPTION;
        }
    }

    /**
     * One method per loaded section or request outcome, each taking a request id so a caller can
     * match results to the requests it started.
     */
    public interface ConfigurationCallback extends ErrorCallback {

        void onConfigurationFetched(int requestId, Configuration configuration);

        void onAccessCodesFetched(int requestId, AccessCode accessCode);

        void onSoftwaresFetched(int requestId, List<Software> softwares);

        void onStaffGroupsFetched(int requestId, List<StaffGroup> staffGroups);

        void onStaffsFetched(int requestId, List<Staff> staffs);

        void onPrioritiesFetched(int requestId, List<Priority> priorities);

        void onHotKeysFetched(int requestId, List<String> hotKeys);

        void onFileTypeValidationInfoFetched(int requestId, FileTypeValidationInfo fileTypeValidationInfo);

        void onReConfigurationDone(int requestId);

        void onStandardRequestSent(int requestId);

        void onUserTrialRegistered(int requestId, boolean successfullyStarted);

        @Override
        void onExceptionOccurred(int requestId, ServiceException serviceException);
    }
}
