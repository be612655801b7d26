/*
 * Holds every AppModule constant exactly once in a fixed array, but in an order that differs from
 * the enum's declaration order.
 */
package app.nordemex.resources;

public interface AppModuleList {
    /**
     * ASSET_COLLECTOR comes before FILE_MANAGEMENT_SYSTEM here but after it in AppModule, so
     * looping over this array and over AppModule.values() gives different sequences.
     */
    AppModule[] modules = {
            AppModule.NORDEMEX,
            AppModule.CORRESPONDENCE,
            AppModule.ESS,
            AppModule.MEETING,
            AppModule.ASSET_COLLECTOR,
            AppModule.FILE_MANAGEMENT_SYSTEM,
            AppModule.SAFE_REMOTE_TOOL,
            AppModule.INVENTORY,
            AppModule.TASK_MANAGER,
            AppModule.BPMS,
            AppModule.EDMS,
    };
}
