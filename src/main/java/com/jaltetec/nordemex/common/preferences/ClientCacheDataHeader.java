/*
 * Identifies one cached entry by key, with the date it was cached and whether it must be
 * revalidated. Instances serve as hash map keys that match by key alone, so a probe built from
 * just a key finds the stored header.
 */
package com.jaltetec.nordemex.common.preferences;

import android.text.TextUtils;

import com.jaltetec.nordemex.common.preferences.model.ClientCacheDataHeaderModel;

import java.io.Serializable;

public class ClientCacheDataHeader implements Serializable {

    /**
     * An entry's header is stored under this prefix plus its key, e.g. "header_news" for the key
     * "news".
     */
    public static final String HEADER_PREFIX = "header_";

    public String key;
    public String cacheDate;
    public boolean frequentlyCheck;

    public ClientCacheDataHeader(String key) {
        this.key = key;
    }

    public ClientCacheDataHeader(ClientCacheDataHeaderModel model, boolean frequentlyCheck) {
        this.key = model.Key;
        this.cacheDate = model.CacheDate;
        this.frequentlyCheck = frequentlyCheck;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals also treats two null keys as equal.
        return obj instanceof ClientCacheDataHeader && TextUtils.equals(this.key, ((ClientCacheDataHeader) obj).key);
    }

    /**
     * frequentlyCheck is not carried into the model; only key and date are.
     */
    public ClientCacheDataHeaderModel getModel() {
        ClientCacheDataHeaderModel model = new ClientCacheDataHeaderModel();
        model.Key = this.key;
        model.CacheDate = this.cacheDate;
        return model;
    }

    // Constant hash: lookups fall back to equals(), which compares keys only.
    @Override
    public int hashCode() {
        return 0;
    }

}
