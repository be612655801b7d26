/*
 * Converts a download entry into a DownloadItem keyed by its Url. Its display name is ProviderFA
 * when the default locale equals fa-IRN, otherwise ProviderEN. Any params passed in are ignored.
 */
package com.jaltetec.nordemex.common.update.model;

import java.util.Locale;

import app.common2.Exchanger;

import app.update.DownloadItem;

public class DownloadModel implements Exchanger {

    public String Url;
    public String ProviderFA;
    public String ProviderEN;

    @Override
    public DownloadItem exchange(Object... params) {
        DownloadItem item = new DownloadItem();
        item.key = Url;
        item.displayName = Locale.getDefault().equals(new Locale("fa", "IRN")) ? ProviderFA : ProviderEN;
        return item;
    }
}
