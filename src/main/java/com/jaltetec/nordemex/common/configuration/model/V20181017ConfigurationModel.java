/*
 * Holds six cached client data entries as public fields of type ClientCachedDataModel: hot keys,
 * staff, file type validation info, priorities, staff groups and available software.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

public class V20181017ConfigurationModel
{
    public ClientCachedDataModel HotKeys;
    public ClientCachedDataModel Staffs;
    public ClientCachedDataModel FileTypeValidationInfo;
    public ClientCachedDataModel Priorities;
    public ClientCachedDataModel StaffGroups;
    public ClientCachedDataModel AvailableSoftwares;
}
