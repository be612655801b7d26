/*
 * Cache entry holding a header, an untyped payload and a frequent-check flag.
 */
package com.jaltetec.nordemex.common.preferences.model;

public class ClientCachedDataModel {

    public ClientCacheDataHeaderModel Header;

    public Object Data;

    public boolean FrequentlyCheck;
}
