/*
 * Turns a stored ClientCachedDataModel into app objects, choosing the conversion by a modelType
 * code. The constructor copies the header, converts the raw Data through JSON into dataModelClass,
 * and hands the result to parseData. parseData casts it to the model array or object for that code
 * and turns it into a list or a FileTypeValidationInfo. Staff and StaffGroup create instances with
 * their own model class and type code.
 */
package com.jaltetec.nordemex.common.configuration;

import app.common2.AppUtils;

import com.jaltetec.nordemex.common.configuration.model.FileTypeValidationInfoModel;
import com.jaltetec.nordemex.common.configuration.model.PriorityModel;
import com.jaltetec.nordemex.common.configuration.model.SoftwareModel;
import com.jaltetec.nordemex.common.configuration.model.StaffGroupModel;
import com.jaltetec.nordemex.common.configuration.model.StaffModel;
import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.nordemex.common.signature.model.SignatureModel;

import java.util.Arrays;

import json.JsonParser;

public final class ConfigurationClientCachedData extends ClientCachedData {

    /**
     * These are the type codes read by parseData. The code must match the dataModelClass given to
     * the constructor, because parseData casts to the class for that code. For example, STAFF
     * needs StaffModel[].class, or a ClassCastException is thrown.
     */
    static final int FILE_TYPE_VALIDATION = 0;
    static final int STRING_LIST = 1;
    static final int PRIORITY = 2;
    static final int SOFTWARE = 3;
    static final int STAFF = 4;
    static final int STAFF_GROUP = 5;

    /**
     * Set before parsing and never changed afterwards; it selects the parseData branch for this
     * instance.
     */
    public final int modelType;

    public ConfigurationClientCachedData(ClientCachedDataModel dataModel, Class dataModelClass, int modelType) {
        // The model is read below, once modelType is set: parseData depends on it.
        super(null, dataModelClass);

        this.modelType = modelType;
        // A null dataModel skips both steps, so header and data stay as the superclass constructor
        // left them.
        if (dataModel != null) {
            header = new ClientCacheDataHeader(dataModel.Header, dataModel.FrequentlyCheck);
            // Serializing Data to JSON and parsing it back turns it, whatever type it was read as,
            // into an instance of dataModelClass. For example, it becomes a StaffModel[] for
            // STAFF.
            data = parseData(new JsonParser().fromJson(dataModelClass, new JsonParser().toJson(dataModel.Data)));
        }
    }

    @Override
    public final Object parseData(Object data) {

        // Each listed branch returns null for null input and otherwise returns a list or a
        // FileTypeValidationInfo built from the model.
        switch (modelType) {
            case PRIORITY:
                PriorityModel[] priorities = (PriorityModel[]) data;
                // collectResultsFromArray builds the result list from the model array; the same
                // helper serves the priority, software, staff, staff group and signature branches.
                return priorities == null ? null : AppUtils.collectResultsFromArray(priorities);
            case SOFTWARE:
                SoftwareModel[] softwares = (SoftwareModel[]) data;
                return softwares == null ? null : AppUtils.collectResultsFromArray(softwares);
            case STAFF:
                StaffModel[] staffs = (StaffModel[]) data;
                return staffs == null ? null : AppUtils.collectResultsFromArray(staffs);
            case STAFF_GROUP:
                StaffGroupModel[] staffGroups = (StaffGroupModel[]) data;
                return staffGroups == null ? null : AppUtils.collectResultsFromArray(staffGroups);
            case FILE_TYPE_VALIDATION:
                FileTypeValidationInfoModel infoModel = (FileTypeValidationInfoModel) data;
                return infoModel == null ? null : new FileTypeValidationInfo(infoModel);
            case STRING_LIST:
                String[] strings = (String[]) data;
                // Arrays.asList returns a fixed-size list backed by the array, so adding to or
                // removing from the result throws UnsupportedOperationException.
                return strings == null ? null : Arrays.asList(strings);
            default:
                // Any code other than the six listed constants reaches this branch, and the data
                // is read as a SignatureModel array.
                SignatureModel[] signatures = (SignatureModel[]) data;
                return AppUtils.collectResultsFromArray(signatures);
        }
    }
}
