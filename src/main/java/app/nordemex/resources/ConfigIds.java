/*
 * Holds eleven named int constants whose values run one apart from 2131034112 to 2131034122,
 * rising in the same alphabetical order as the names.
 */
package app.nordemex.resources;

/**
 * The class is abstract and has only static final members, so it is never created with new. Each
 * value is a compile-time constant that the Java compiler copies into calling code, so code that
 * reads a changed value must be recompiled.
 */
public abstract class ConfigIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int app_is_landscape = 2131034114;
    public static final int config_materialPreferenceIconSpaceReserved = 2131034115;
    public static final int device_is_tablet = 2131034116;
    public static final int enable_system_alarm_service_default = 2131034117;
    public static final int enable_system_foreground_service_default = 2131034118;
    public static final int enable_system_job_service_default = 2131034119;
    public static final int locale_is_rtl = 2131034120;
    public static final int mtrl_btn_textappearance_all_caps = 2131034121;
    public static final int workmanager_test_configuration = 2131034122;
}
