/*
 * Holds an update description: paired FA and EN titles and descriptions, a minimum forced-update
 * version, and lists of download and release entries.
 */
package com.jaltetec.nordemex.common.update.model;

import java.util.List;

public class AppUpdateModel {

    public String TitleFA;
    public String TitleEN;
    public String DescriptionEN;
    public String DescriptionFA;
    public int MinForceUpdateVersion;
    public List<DownloadModel> Downloads;
    public List<ReleaseModel> Releases;
}
