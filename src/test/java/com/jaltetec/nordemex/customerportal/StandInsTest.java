/*
 * Calls AppUpdateInfo.checkForUpdate with installed version 510 and checks the parsed answer: a
 * newer, not forced release 520, also saved as key_latest_version in client_config. An error
 * answer throws instead of filling the one-slot array.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jaltetec.nordemex.common.async.ServiceException;

import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;

/** The stand-in servers answer the app's own request classes (here the update check, a StringCallback). */
public class StandInsTest extends PortalTest {

    @Test
    public void updateServiceAnswersTheUpdateCheckForTheInstalledVersion() {
        Application app = RuntimeEnvironment.getApplication();
        AppUpdateInfo[] answer = new AppUpdateInfo[1];
        AppUpdateInfo.checkForUpdate(app, new AppUpdateCallback() {
            @Override
            public void onUpdateChecked(AppUpdateInfo data) {
                answer[0] = data;
            }

            @Override
            public void onExceptionOccurred(int requestId, ServiceException exception) {
                throw new AssertionError(exception);
            }
        }, 510, true);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].hasNewerVersion);
        assertFalse(answer[0].forceUpdate);
        assertEquals(520, answer[0].releases.get(0).versionCode);
        assertEquals(520, app.getSharedPreferences("client_config", 0).getInt("key_latest_version", 0));
    }
}
