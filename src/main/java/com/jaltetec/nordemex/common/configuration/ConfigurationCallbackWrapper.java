/*
 * Implements every configuration callback as an empty method, so a subclass overrides only the
 * results it needs and every other result is silently dropped.
 */
package com.jaltetec.nordemex.common.configuration;

import com.jaltetec.nordemex.common.async.ServiceException;

import java.util.List;

public class ConfigurationCallbackWrapper implements Configuration.ConfigurationCallback {

    /**
     * Errors are ignored unless overridden, so a subclass that leaves this alone gets no sign that
     * a request failed.
     */
    @Override
    public void onExceptionOccurred(int requestType, ServiceException serviceException) {
    }

    @Override
    public void onConfigurationFetched(int requestType, Configuration configuration) {
    }

    @Override
    public void onAccessCodesFetched(int requestType, AccessCode accessCode) {
    }

    @Override
    public void onSoftwaresFetched(int requestType, List<Software> software) {
    }

    @Override
    public void onStaffGroupsFetched(int requestType, List<StaffGroup> staffGroups) {
    }

    @Override
    public void onStaffsFetched(int requestType, List<Staff> staffs) {
    }

    @Override
    public void onPrioritiesFetched(int requestType, List<Priority> priorities) {
    }

    @Override
    public void onHotKeysFetched(int requestType, List<String> hotKeys) {
    }

    @Override
    public void onFileTypeValidationInfoFetched(int requestType, FileTypeValidationInfo fileTypeValidationInfo) {
    }

    @Override
    public void onReConfigurationDone(int requestType) {
    }

    @Override
    public void onStandardRequestSent(int requestType) {
    }

    /**
     * successfullyStarted is ignored here; override this to react to the trial registration
     * outcome.
     */
    @Override
    public void onUserTrialRegistered(int requestType, boolean successfullyStarted) {
    }
}
