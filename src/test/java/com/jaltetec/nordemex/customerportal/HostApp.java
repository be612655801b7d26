package com.jaltetec.nordemex.customerportal;

import com.jaltetec.nordemex.base.BaseApp;

/**
 * The portal's Application in a host where the maker's base app is installed before it starts.
 */
public class HostApp extends CustomerPortalApplication {
    @Override
    public void onCreate() {
        BaseApp.install(this);
        super.onCreate();
    }
}
