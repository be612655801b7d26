/*
 * Lists the software modules. buildVersionCheckUrl sends each constant's ordinal, so reordering
 * constants changes the identifiers sent.
 */
package com.jaltetec.nordemex.common.version;

public enum SoftwareType {

    KERNEL,
    COMMON,
    DOCUMENT_MANAGER,
    PERSONNEL_SYSTEM,
    FIXED_ASSETS,
    ORGANIZER,
    FILE_MANAGEMENT_SYSTEM,
    TIME_KEEPER,
    JALTETEC_SUPPORT,
    ASSESSMENT,
    PAYROLL,
    INVENTORY,
    WELFARE,
    TASK_MANAGER,
    BPMS,
    EDMS,
    LOGISTICS_COMMON
}
