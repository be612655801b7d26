/*
 * Cache entry header pairing a key string with a cache date string.
 */
package com.jaltetec.nordemex.common.preferences.model;

public class ClientCacheDataHeaderModel {

    public String Key;

    public String CacheDate;
}
