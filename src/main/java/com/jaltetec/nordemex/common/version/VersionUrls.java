/*
 * Builds the server and API URLs as shared static strings. configureServer reads the account's
 * server name and ssl flag, normalizes the scheme, and rebuilds apiPath, coreUrl, kernelUrl and
 * commonUrl. It then calls refreshVersionPaths, which appends per-module version segments to the
 * kernel and common URLs. Until configureServer runs, these fields hold relative paths with no
 * host. buildVersionCheckUrl separately forms a query against a fixed host and does not use any of
 * this state.
 */
package com.jaltetec.nordemex.common.version;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.text.TextUtils;

import account.AccountHelper;

import java.util.ArrayList;

public abstract class VersionUrls {

    /**
     * Starts relative; configureServer replaces it with a server-prefixed path and recomputes the
     * fields derived from it.
     */
    public static String apiPath = "/api/nordemex";

    public static String coreUrl = apiPath + "/core";

    public static String kernelUrl = coreUrl + "/kernel";

    public static String commonUrl = coreUrl + "/common";

    /**
     * Null until configureServer assigns the normalized scheme-plus-host string.
     */
    public static String serverUrl;

    /**
     * Values are appended without URL encoding, and the module is sent as its enum ordinal. For
     * example, COMMON becomes ApplicationIdentifier=1.
     */
    public static String buildVersionCheckUrl(int currentVersionNumber, SoftwareType softwareType, int deviceOsVersion, String deviceUniqueIdentifier, String deviceModel) {
        return "https://www.vendor.example/wp-content/apps/api/android/v2/versions?" +
                "CurrentVersionNumber=" + currentVersionNumber +
                "&ApplicationIdentifier=" + softwareType.ordinal() +
                "&DeviceOSVersion=" + deviceOsVersion +
                "&DeviceIdentifier=" + deviceUniqueIdentifier +
                "&DeviceModelName=" + deviceModel;
    }

    /**
     * Empty until refreshVersionPaths sets it; an empty value means no version segment is appended
     * to kernelUrl.
     */
    public static String kernelVersionPath = "";

    public static String commonVersionPath = "";

    public static String buildVersionPath(String version) {

        // Example: "3.2" gives "/Version/3.2", while null or "" gives "", which leaves the base
        // URL unversioned.
        return TextUtils.isEmpty(version) ? "" : "/Version/" + version;
    }

    public static void configureServer(Application application) {

        String serverName = null;
        boolean ssl;

        if (application == null) {
            ArrayList entries = AccountHelper.knownPackages;
        }
        else {

            String accountName = AccountHelper.getAccountName(application);
            if (accountName != null) {
                Account account = new Account(accountName, "ir.jaltetec.nordemex");
                AccountManager accountManager = AccountManager.get(application);
                // The host comes from the account's user data under the key serverName.
                serverName = accountManager.getUserData(account, "serverName");
            }
        }
        if (application == null) {
            ssl = false;
        }
        else {

            String accountName = AccountHelper.getAccountName(application);
            Account account = new Account(accountName, "ir.jaltetec.nordemex");
            AccountManager accountManager = AccountManager.get(application);
            // ssl is true only when the stored value equals "true", ignoring case; a missing value
            // parses as false.
            ssl = Boolean.parseBoolean(accountManager.getUserData(account, "ssl"));
        }
        serverName = serverName.toLowerCase();

        // Strip any scheme so the one matching the ssl setting can be applied
        if (serverName.startsWith("http://")) {
            serverName = serverName.replace("http://", "");
        }
        if (serverName.startsWith("https://")) {
            serverName = serverName.replace("https://", "");
        }
        if (ssl) {
            serverName = "https://" + serverName;
        }
        else {
            serverName = "http://" + serverName;
        }
        serverUrl = serverName;
        // The derived URLs must be rebuilt here, because the static initializers computed them
        // once from the relative apiPath.
        apiPath = serverUrl + "/api/nordemex";
        coreUrl = apiPath + "/core";
        kernelUrl = coreUrl + "/kernel";
        commonUrl = coreUrl + "/common";

        // Must run after the rebuild above, since it appends version segments to the new coreUrl.
        refreshVersionPaths(application);
    }

    public static void refreshVersionPaths(Application application) {
        // Each module's version string comes from e.y with the application; buildVersionPath turns
        // it into a "/Version/..." segment or an empty string.
        kernelVersionPath = buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.KERNEL));
        commonVersionPath = buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.COMMON));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.DOCUMENT_MANAGER));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.PERSONNEL_SYSTEM));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.FIXED_ASSETS));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.ORGANIZER));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.FILE_MANAGEMENT_SYSTEM));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.TIME_KEEPER));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.JALTETEC_SUPPORT));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.ASSESSMENT));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.PAYROLL));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.INVENTORY));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.WELFARE));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.TASK_MANAGER));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.BPMS));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.EDMS));
        buildVersionPath(com.bumptech.glide.e.y(application, SoftwareType.LOGISTICS_COMMON));
        // Rebuilt from coreUrl rather than appended to kernelUrl, so repeated calls do not stack
        // segments. Example: coreUrl ".../core" with "/Version/3.2" gives
        // ".../core/kernel/Version/3.2".
        kernelUrl = coreUrl + "/kernel" + kernelVersionPath;
        commonUrl = coreUrl + "/common" + commonVersionPath;
    }
}
