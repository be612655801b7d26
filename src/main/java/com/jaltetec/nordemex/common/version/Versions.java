/*
 * Stores a serializable set of version-string arrays, one field per SoftwareType module.
 * getVersions and setVersions map each enum constant to its field through matching switches.
 * versionIsSet reads through getVersions and checks that the mapped array has at least one entry.
 * toString prints every array. When a constant is added to SoftwareType, both switches, a new
 * field and toString must all be extended together.
 */
package com.jaltetec.nordemex.common.version;

import java.io.Serializable;
import java.util.Arrays;

public class Versions implements Serializable {

    /**
     * Each array stays null until setVersions or direct assignment fills it; callers can read and
     * write these public fields directly, bypassing the switches.
     */
    public String[] kernelVersions;
    public String[] commonVersions;
    public String[] documentManagerVersions;
    public String[] personalSystemVersions;
    public String[] fixedAssetsVersions;
    public String[] organizerVersions;
    public String[] fileManagementSystemVersions;
    public String[] timeKeeperVersions;
    public String[] jaltetecSupportVersions;
    public String[] assessmentVersions;
    public String[] payrollVersions;
    public String[] inventoryVersions;
    public String[] welfareVersions;
    public String[] taskManagerVersions;
    public String[] bpmsVersions;
    public String[] edmsVersions;
    public String[] logisticsCommonVersions;

    /**
     * Returns the array reference itself, so changes a caller makes to its elements also change
     * this object's state.
     */
    public String[] getVersions(SoftwareType softwareType) {

        switch (softwareType) {
            case KERNEL:
                return kernelVersions;
            case COMMON:
                return commonVersions;
            case DOCUMENT_MANAGER:
                return documentManagerVersions;
            case PERSONNEL_SYSTEM:
                // PERSONNEL_SYSTEM maps to the field spelled personalSystemVersions; keep the
                // setVersions case and toString pointing at the same field.
                return personalSystemVersions;
            case FIXED_ASSETS:
                return fixedAssetsVersions;
            case ORGANIZER:
                return organizerVersions;
            case FILE_MANAGEMENT_SYSTEM:
                return fileManagementSystemVersions;
            case TIME_KEEPER:
                return timeKeeperVersions;
            case JALTETEC_SUPPORT:
                return jaltetecSupportVersions;
            case ASSESSMENT:
                return assessmentVersions;
            case PAYROLL:
                return payrollVersions;
            case INVENTORY:
                return inventoryVersions;
            case WELFARE:
                return welfareVersions;
            case TASK_MANAGER:
                return taskManagerVersions;
            case BPMS:
                return bpmsVersions;
            case EDMS:
                return edmsVersions;
            case LOGISTICS_COMMON:
                return logisticsCommonVersions;
        }
        // Reached only if SoftwareType gains a constant with no case above; a null softwareType
        // throws NullPointerException at the switch instead.
        throw new IncompatibleClassChangeError();
    }

    /**
     * Stores the given array reference as is, so the caller's later edits to it show here. Passing
     * null or an empty array makes versionIsSet return false for that module.
     */
    public void setVersions(SoftwareType softwareType, String[] versions) {
        switch (softwareType) {
            case KERNEL:
                kernelVersions = versions;
                break;
            case COMMON:
                commonVersions = versions;
                break;
            case DOCUMENT_MANAGER:
                documentManagerVersions = versions;
                break;
            case PERSONNEL_SYSTEM:
                personalSystemVersions = versions;
                break;
            case FIXED_ASSETS:
                fixedAssetsVersions = versions;
                break;
            case ORGANIZER:
                organizerVersions = versions;
                break;
            case FILE_MANAGEMENT_SYSTEM:
                fileManagementSystemVersions = versions;
                break;
            case TIME_KEEPER:
                timeKeeperVersions = versions;
                break;
            case JALTETEC_SUPPORT:
                jaltetecSupportVersions = versions;
                break;
            case ASSESSMENT:
                assessmentVersions = versions;
                break;
            case PAYROLL:
                payrollVersions = versions;
                break;
            case INVENTORY:
                inventoryVersions = versions;
                break;
            case WELFARE:
                welfareVersions = versions;
                break;
            case TASK_MANAGER:
                taskManagerVersions = versions;
                break;
            case BPMS:
                bpmsVersions = versions;
                break;
            case EDMS:
                edmsVersions = versions;
                break;
            case LOGISTICS_COMMON:
                logisticsCommonVersions = versions;
                break;
            // Reached only by a SoftwareType constant added without a case here, unlike
            // getVersions, which throws IncompatibleClassChangeError in that situation.
            default:
                throw new IllegalArgumentException("Invalid software type: " + softwareType.name());
        }
    }

    @Override
    public String toString() {
        // Arrays.toString renders unset arrays as "null", for example kernelVersions=null. The
        // logisticsCommonVersions entry is labelled logisticsVersions in the output.
        return "Versions{" +
                "kernelVersions=" + Arrays.toString(kernelVersions) + ", commonVersions=" + Arrays.toString(commonVersions) + ", " +
                "documentManagerVersions=" + Arrays.toString(documentManagerVersions) + ", personalSystemVersions=" + Arrays.toString(personalSystemVersions) + ", " +
                "fixedAssetsVersions=" + Arrays.toString(fixedAssetsVersions) + ", organizerVersions=" + Arrays.toString(organizerVersions) + ", " +
                "fileManagementSystemVersions=" + Arrays.toString(fileManagementSystemVersions) + ", timeKeeperVersions=" + Arrays.toString(timeKeeperVersions) + ", " +
                "jaltetecSupportVersions=" + Arrays.toString(jaltetecSupportVersions) + ", assessmentVersions=" + Arrays.toString(assessmentVersions) + ", " +
                "payrollVersions=" + Arrays.toString(payrollVersions) + ", " +
                "inventoryVersions=" + Arrays.toString(inventoryVersions) + ", welfareVersions=" + Arrays.toString(welfareVersions) + ", " +
                "taskManagerVersions=" + Arrays.toString(taskManagerVersions) + ", bpmsVersions=" + Arrays.toString(bpmsVersions) + ", " +
                "edmsVersions=" + Arrays.toString(edmsVersions) + ", logisticsVersions=" + Arrays.toString(logisticsCommonVersions) +
                '}';
    }

    /**
     * Example: null gives false, an empty array gives false, and {"3.2"} gives true.
     */
    public boolean versionIsSet(SoftwareType softwareType) {

        String[] versions = getVersions(softwareType);
        return versions != null && versions.length > 0;
    }
}
