/*
 * Holds a signature's id, title and guid, built from parsed SignatureModel entries. getSignatures
 * reads a JSON array from the first row of the signatures content provider and turns the models
 * into a result list. It hands that list to ClientCachedData.validateCache under KEY_SIGNATURES,
 * and validateCache reports to the listener. equals matches on guid and lets a missing id match
 * any id, which is why hashCode is a constant.
 */
package com.jaltetec.nordemex.common.signature;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltetec.nordemex.common.configuration.ConfigurationClientCachedData;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.nordemex.common.signature.model.SignatureModel;

import java.util.List;

import json.JsonParser;

import app.network.AuthTask;

import app.signature.SignatureListener;

import provider.ProviderContract;

import app.common2.AppUtils;

import app.signature.SignatureDataCallback;

public class Signature {

    public static final String KEY_SIGNATURES = "key_signatures";
    public static final String KEY_SIGNATURES_HEADER = "header_" + KEY_SIGNATURES;

    public String encSignId;

    public String title;

    public String encSignGuid;

    public Signature(SignatureModel model) {
        encSignId = model.encSignID;
        title = model.title;
        encSignGuid = model.EncSignGuid;
    }

    /**
     * Wraps a cached entry so that its Data decodes as a SignatureModel array.
     */
    public static ClientCachedData<List<Signature>, SignatureModel[]> getClientCachedData(ClientCachedDataModel clientCache) {
        return new ConfigurationClientCachedData(clientCache, SignatureModel[].class, 6);
    }

    /**
     * Sets checkForUpdate to true.
     */
    public static void getSignatures(int requestCode, Application application, SignatureListener listener) {
        getSignatures(requestCode, application, listener, true);
    }

    public static void getSignatures(int requestCode, final Application application, SignatureListener listener, boolean checkForUpdate) {

        final SignatureDataCallback dataCallback = new SignatureDataCallback();

        Uri contentUri = ProviderContract.SIGNATURES_URI;

        SignatureModel[] models = null;

        if (application != null) {
            // Only column 0 of the first row is read. No row, no cursor or a null string leaves
            // models null, and that null is still passed through collectResultsFromArray to
            // validateCache.
            final Cursor cursor = application.getContentResolver().query(ProviderContract.SIGNATURES_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String jsonObject = cursor.getString(0);
                    if (jsonObject != null) models = (SignatureModel[]) new JsonParser().fromJson(SignatureModel[].class, jsonObject);
                }
                cursor.close();
            }
        }

        ClientCachedData.<java.util.ArrayList>validateCache(requestCode, application, dataCallback, listener, KEY_SIGNATURES, checkForUpdate, AppUtils.collectResultsFromArray(models));
    }

    public static void getSignaturesFromServer(int requestCode, Application application, SignatureListener listener) {
        new AuthTask(application, application, requestCode).execute();
    }

    public Signature(String encSignId, String title) {
        this.encSignId = encSignId;
        this.title = title;
    }

    public Signature(String encSignId, String title, String encSignGuid) {
        this.encSignId = encSignId;
        this.title = title;
        this.encSignGuid = encSignGuid;
    }

    @Override
    public int hashCode() {
        // A constant is the only hash consistent with equals, because a null encSignId equals any
        // id.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Signature other = (Signature) obj;

        // Example: ("7", guid g) equals (null, g) and ("7", g) but not ("8", g). Guids are
        // compared null-safely by TextUtils.equals, so two null guids match.
        if (encSignId != null) {
            return (other.encSignId == null || encSignId.equals(other.encSignId)) && (TextUtils.equals(encSignGuid, other.encSignGuid));
        } else {
            return TextUtils.equals(encSignGuid, other.encSignGuid);
        }

    }

    @Override
    public String toString() {
        // Display text is just the title, which may be null.
        return title;
    }
}
