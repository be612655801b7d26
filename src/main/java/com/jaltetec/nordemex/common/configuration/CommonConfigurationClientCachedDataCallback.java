/*
 * Cache callback that reads cache headers from a content provider as JSON, clears them through
 * ProviderContract, and names the keys stored in custom storage.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.common.DefaultCacheCallback;

import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;

import json.JsonParser;

import provider.ProviderContract;

public class CommonConfigurationClientCachedDataCallback<D> extends DefaultCacheCallback
{
    @Override
    public ClientCacheDataHeader getHeader(final Context context, final String key)
    {
        final Uri contentUri = ProviderContract.CACHE_HEADERS_URI;
        ClientCacheDataHeader header = null;

        if (context != null)
        {
            // The key is passed as the projection column, and only column 0 of the first row is
            // read.
            final Cursor cursor = context.getContentResolver().query(ProviderContract.CACHE_HEADERS_URI, new String[]{key}, null, null, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    final String data = cursor.getString(0);
                    if (data != null)
                        header = (ClientCacheDataHeader) new JsonParser().parse(ClientCacheDataHeader.class, data);
                }

                cursor.close();
            }
        }

        // Stays null when context is null, the query returns no cursor or row, or the column is
        // null.
        return header;
    }

    @Override
    public void clearCache(final Context context, final String key)
    {
        // Clearing stores a null header; the signatures key also clears the stored signatures.
        ProviderContract.saveCacheHeader(context, "header_" + key, null);

        if ("key_signatures".equals(key))
            ProviderContract.saveSignatures(context, null);
    }

    @Override
    public boolean isUsingCustomStorage(final String key)
    {
        // A null key throws here, because a string switch dereferences it; any unlisted key
        // returns false.
        switch (key)
        {
            case "key_priorities":
            case "key_file_types_validation_info":
            case "key_staffs":
            case "key_signatures":
            case "key_softwares":
            case "key_staff_groups":
            case "key_hot_keys":
                return true;
            default:
                return false;
        }
    }
}
