package com.jaltetec.nordemex.base;

// Stand-in (not the product's code) for the base app's content provider
// content://com.jaltetec.nordemex.common.provider/<table>, as the app's ProviderContract and its
// callers use it: each table (language, calendar_type, configuration, signatures, cache_headers,
// account, force_logout...) is one row of named values. A query answers that row (the projection's
// columns, or all), an insert or update merges values into it, a delete empties it. Seeded from the
// "baseApp.provider" part of stubs/data/seed.json.

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

public final class CommonProvider extends ContentProvider {
    private final Map<String, ContentValues> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        for (Map.Entry<String, JsonElement> table : StubServer.seed().getAsJsonObject("baseApp").getAsJsonObject("provider").entrySet()) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, JsonElement> value : table.getValue().getAsJsonObject().entrySet())
                if (value.getValue().getAsJsonPrimitive().isNumber())
                    values.put(value.getKey(), value.getValue().getAsInt());
                else
                    values.put(value.getKey(), value.getValue().getAsString());
            tables.put(table.getKey(), values);
        }
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentValues values = tables.get(uri.getLastPathSegment());
        String[] columns = projection != null ? projection : values != null ? values.keySet().toArray(new String[0]) : new String[0];
        MatrixCursor cursor = new MatrixCursor(columns);
        if (values != null) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                row[i] = values.get(columns[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = tables.computeIfAbsent(uri.getLastPathSegment(), table -> new ContentValues());
        if (values != null)
            row.putAll(values);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return tables.remove(uri.getLastPathSegment()) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
