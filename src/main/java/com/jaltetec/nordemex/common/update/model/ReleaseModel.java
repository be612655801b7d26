/*
 * Converts a release entry into a ReleaseInfo for a given current version code. It parses the
 * release date, picks the change list for the default locale, and marks the release visible only
 * when it is newer than the current version.
 */
package com.jaltetec.nordemex.common.update.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.common2.Exchanger;

import app.support.ErrorReporter;

import app.update.ReleaseInfo;

public class ReleaseModel implements Exchanger {

    public int VersionNumber;
    public String ReleaseDate;
    public List<String> ChangeSetFA;
    public List<String> ChangeSetEN;

    @Override
    public ReleaseInfo exchange(Object... params) {
        // params[0] must be an Integer holding the current version code; an empty array, null or a
        // non-Integer value throws here.
        int currentVersionCode = (int) params[0];
        ReleaseInfo releaseInfo = new ReleaseInfo();
        releaseInfo.versionCode = VersionNumber;

        // -1 stays as the timestamp when ReleaseDate is empty or cannot be parsed; a parse failure
        // is reported rather than thrown.
        long releaseDate = -1;
        try {
            if (!TextUtils.isEmpty(ReleaseDate))
                releaseDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ReleaseDate).getTime();
        }
        catch (ParseException e) {
            ErrorReporter.getInstance().reportException("ChangeSet()", e);
        }
        releaseInfo.timestamp = releaseDate;
        releaseInfo.changes = Locale.getDefault().equals(new Locale("fa", "IRN")) ? ChangeSetFA : ChangeSetEN;
        // Example: VersionNumber 12 with current 10 is visible; 10 with current 10 is not.
        releaseInfo.visible = releaseInfo.versionCode > currentVersionCode;
        return releaseInfo;
    }
}
