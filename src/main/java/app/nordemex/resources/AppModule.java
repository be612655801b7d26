/*
 * Declares eleven module constants; declaration order fixes each constant's ordinal.
 */
package app.nordemex.resources;

public enum AppModule {
    NORDEMEX, CORRESPONDENCE, ESS, MEETING, FILE_MANAGEMENT_SYSTEM, ASSET_COLLECTOR, SAFE_REMOTE_TOOL, INVENTORY, TASK_MANAGER, BPMS, EDMS;
}
