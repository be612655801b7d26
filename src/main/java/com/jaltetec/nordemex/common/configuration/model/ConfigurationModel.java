/*
 * Groups six cached-data entries, one per configuration category, as public fields with no logic,
 * so outside code fills and reads them.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

public class ConfigurationModel {

    public ClientCachedDataModel FileTypeValidationInfo;

    public ClientCachedDataModel StaffGroups;

    public ClientCachedDataModel Priorities;

    public ClientCachedDataModel Staffs;

    public ClientCachedDataModel AvailableSoftwares;

    public ClientCachedDataModel HotKeys;

}
