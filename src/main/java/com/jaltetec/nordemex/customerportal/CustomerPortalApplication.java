/*
 * Supplies the base application with the portal's fixed settings: its module, name, software type,
 * account name, the activity it returns as its worker class, and the kernel and common server
 * versions it supports. At start-up, initConfig brings up Firebase and WorkManager. It then reads
 * the server versions saved under "key_server_versions" and, when the matcher finds a version for
 * them, points the API base address at that version.
 */
package com.jaltetec.nordemex.customerportal;

import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.version.SoftwareType;
import com.jaltetec.nordemex.common.version.Versions;

import account.AccountHelper;
import api.ApiConstants;
import app.nordemex.resources.AppModule;
import app.version.VersionMatcher;
import app.version.VersionSelection;
import json.JsonParser;

/**
 * The customer portal's Application: its module, software type and supported common-server
 * versions, and the start of the libraries it uses.
 */
public class CustomerPortalApplication extends BaseApplication
{
    @Override
    public AppModule getSubscriptionKey()
    {
        return AppModule.NORDEMEX;
    }

    @Override
    public String getAppName()
    {
        return "customerportal";
    }

    @Override
    public SoftwareType getServiceConfig()
    {
        return SoftwareType.JALTETEC_SUPPORT;
    }

    @Override
    public String getAccountName()
    {
        return AccountHelper.getAccountName(this);
    }

    @Override
    public Class getWorkerClass()
    {
        return SplashActivity.class;
    }

    @Override
    public Versions getVersions()
    {
        // A new Versions object is built on each call, so a caller that changes its arrays does
        // not affect later results.
        Versions versions = new Versions();
        versions.kernelVersions = new String[]{"V20220531", "V20230523", "V20231204", "V20231206"};
        versions.commonVersions = new String[]{"V20220830", "V20230517", "V20230807", "V20231130"};
        return versions;
    }

    /**
     * Starts Firebase and WorkManager, and takes back the portal API version chosen at the last
     * login.
     */
    @Override
    public void initConfig()
    {
        FirebaseApp.initializeApp(this);
        // WorkManager.initialize may run only once per process, and a second call throws, so this
        // must stay the only place that starts it.
        WorkManager.initialize(this, new Configuration.Builder().setDefaultProcessName(getPackageName()).build());

        String json = PreferenceManager.getDefaultSharedPreferences(this).getString("key_server_versions", null);
        // With nothing stored yet, as before the first login, selection stays null and the base
        // address keeps its default.
        VersionSelection selection = json == null ? null : (VersionSelection) new JsonParser().fromJson(VersionSelection.class, json);
        // A null result from the matcher also leaves the base address as it was.
        String version = selection == null ? null : VersionMatcher.findCommonVersion(selection.versions, VersionMatcher.supportedVersions);
        // The chosen version is appended directly to the fixed prefix with no separator added
        // here, so the prefix must keep its trailing slash.
        if (version != null)
            ApiConstants.BASE_URL = "https://support.vendor.example/old/public/api/".concat(version);
    }
}
