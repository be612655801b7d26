package com.jaltetec.nordemex.customerportal;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import org.robolectric.util.ReflectionHelpers;
import com.jaltetec.nordemex.base.BaseApp;

import api.ApiConstants;
import app.network.WebRequestManager;

/**
 * The portal's Application in a host where the maker's base app is installed before it starts. Each
 * test is a new process: the static state an earlier test's process left is dropped first.
 */
public class HostApp extends CustomerPortalApplication {
    @Override
    public void onCreate() {
        // Static singletons outlive one Application instance, so WorkManager, the file-provider
        // path cache, Firebase apps and the web client are reset before anything rebuilds them.
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        FirebaseApp.clearInstancesForTest();
        WebRequestManager.instance = null;
        ApiConstants.BASE_URL = "https://support.vendor.example/old/public/api";
        // The base app is installed before super.onCreate so that it is already in place when the
        // portal's own start-up runs.
        BaseApp.install(this);
        super.onCreate();
    }
}
