/*
 * Stores which file types are allowed and which are refused, built from a server model. Loading
 * goes two ways: fetchValidFileTypes always sends a FileTypeValidationInfoFetcher request, while
 * getFileTypeValidationInfo hands the key and any current value to ClientCachedData.validateCache
 * along with a cache callback. getClientCachedData wraps a server cache model so Configuration can
 * keep its header and its data.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.configuration.model.FileTypeValidationInfoModel;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

public class FileTypeValidationInfo implements Serializable {

    /**
     * Data key given to validateCache; the header key below is the one Configuration stores this
     * section's cache header under.
     */
    public final static String KEY_FILE_TYPE_VALIDATION_INFO = "key_file_types_validation_info";
    public final static String KEY_FILE_TYPE_VALIDATION_INFO_HEADER = "header_key_file_types_validation_info";

    public List<String> validFileTypes;
    public List<String> invalidFileTypes;

    /**
     * Both lists are taken from the model as references, so they stay shared with it.
     */
    public FileTypeValidationInfo(FileTypeValidationInfoModel fileTypeValidationInfoModel) {
        validFileTypes = fileTypeValidationInfoModel.ValidFileTypes;
        invalidFileTypes = fileTypeValidationInfoModel.InvalidFileTypes;
    }

    // region fetchValidFileTypes

    public static void fetchValidFileTypes(int requestId, Application application,
                                           Configuration.ConfigurationCallback configurationCallback) {
        getValidFileTypesFromServer(requestId, application, configurationCallback);
    }

    // endregion

    // region getFileTypeValidationInfo

    public static void getFileTypeValidationInfo(int requestId, Application application, Configuration.ConfigurationCallback configurationCallback,
                                                 boolean useCache, FileTypeValidationInfo fileTypeValidationInfo) {
        // Configuration calls this with useCache false and its current value; whether the cache is
        // used is decided inside validateCache.
        ClientCachedData.<FileTypeValidationInfo>validateCache(requestId, application,
                new FileTypeValidationInfoCacheCallback(), configurationCallback,
                KEY_FILE_TYPE_VALIDATION_INFO, useCache, fileTypeValidationInfo);
    }

    // endregion

    private static void getValidFileTypesFromServer(int requestId, Application application,
                                                    Configuration.ConfigurationCallback configurationCallback) {
        new FileTypeValidationInfoFetcher(application, application, configurationCallback, requestId).send();
    }

    public static ClientCachedData<FileTypeValidationInfo, FileTypeValidationInfoModel> getClientCachedData(
            ClientCachedDataModel clientCachedDataModel) {
        // The model type passed here is a single object, while the list sections pass array types.
        return new ConfigurationClientCachedData(clientCachedDataModel, FileTypeValidationInfoModel.class, 0);
    }
}
