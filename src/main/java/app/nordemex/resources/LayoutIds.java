/*
 * Names layouts as int constants that rise strictly from 2131623936 on the first entry to
 * 2131624148 on the last, so the entries are ordered by value, not by name. Long runs step by one,
 * while elsewhere the values jump, so no id can be worked out from a neighbour by adding an
 * offset. Three fragment_ names recur in FragmentIds with other values, so callers must read each
 * one from the class they mean.
 */
package app.nordemex.resources;

/**
 * The class is abstract with only public static final members, so callers read the fields directly
 * and never create an instance.
 */
public abstract class LayoutIds {
    /**
     * From here the values step by one through activity_nordemex_help at 2131623965, which makes
     * thirty entries with no gap.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    public static final int activity_changes_history = 2131623964;
    public static final int activity_nordemex_help = 2131623965;
    /**
     * The values jump here, from 2131623965 above to 2131623972, then to 2131623976 and 2131623979
     * below, so neighbouring activity_ ids are not one apart.
     */
    public static final int activity_onboarding = 2131623972;
    public static final int activity_settings = 2131623976;
    public static final int activity_trial_onboarding = 2131623979;
    /**
     * From 2131623980 the values again rise by one for each entry through
     * fingerprint_dialog_layout at 2131624006, a run of twenty-seven.
     */
    public static final int activity_voice_recorder = 2131623980;
    public static final int bottom_sheet_dialog_audio_player = 2131623981;
    public static final int custom_dialog = 2131623982;
    public static final int custom_spinner_deop_down_item = 2131623983;
    public static final int custom_spinner_item = 2131623984;
    /**
     * The fifteen design_ entries take 2131623985 to 2131623999, and the next line's 2131624000
     * carries on the count.
     */
    public static final int design_bottom_navigation_item = 2131623985;
    public static final int design_bottom_sheet_dialog = 2131623986;
    public static final int design_layout_snackbar = 2131623987;
    public static final int design_layout_snackbar_include = 2131623988;
    public static final int design_layout_tab_icon = 2131623989;
    public static final int design_layout_tab_text = 2131623990;
    public static final int design_menu_item_action_area = 2131623991;
    public static final int design_navigation_item = 2131623992;
    public static final int design_navigation_item_header = 2131623993;
    public static final int design_navigation_item_separator = 2131623994;
    public static final int design_navigation_item_subheader = 2131623995;
    public static final int design_navigation_menu = 2131623996;
    public static final int design_navigation_menu_item = 2131623997;
    public static final int design_text_input_end_icon = 2131623998;
    public static final int design_text_input_start_icon = 2131623999;
    public static final int dialog_action_bottom_sheet = 2131624000;
    public static final int dialog_app_update = 2131624001;
    public static final int dialog_fragment__trial_close_confirm = 2131624002;
    public static final int dialog_input = 2131624003;
    public static final int expand_button = 2131624004;
    public static final int expandable_textview = 2131624005;
    public static final int fingerprint_dialog_layout = 2131624006;
    /**
     * The jump from 2131624006 to 2131624015 starts three fragment_ ids. FragmentIds maps the same
     * names to 2131755010 to 2131755012, so the same name gives a different number depending on
     * which class it is read from.
     */
    public static final int fragment_changes_history = 2131624015;
    public static final int fragment_ckeditor = 2131624016;
    public static final int fragment_nordemex_help = 2131624017;
    /**
     * fragment_empty sits one above fragment_nordemex_help even though its name sorts earlier,
     * which shows the entries follow value order.
     */
    public static final int fragment_empty = 2131624018;
    /**
     * The next two fragment_ values jump by eight and then by twelve (2131624018 to 2131624026 to
     * 2131624038), and then fragment_voice_recorder goes back to steps of one.
     */
    public static final int fragment_on_boarding = 2131624026;
    public static final int fragment_trial_on_boarding = 2131624038;
    public static final int fragment_voice_recorder = 2131624039;
    public static final int ime_base_split_test_activity = 2131624040;
    public static final int ime_secondary_split_test_activity = 2131624041;
    public static final int list_item_action_grid = 2131624042;
    public static final int list_item_action_list = 2131624043;
    /**
     * list_item_footer at 2131624045 skips 2131624044, and the list_item_ values after it jump
     * again to 2131624050, 2131624052 and 2131624059.
     */
    public static final int list_item_footer = 2131624045;
    public static final int list_item_on_boarding = 2131624050;
    public static final int list_item_release = 2131624052;
    public static final int list_item_release_header = 2131624053;
    /**
     * From 2131624059 the values rise by one for every entry without a break, up to progress at
     * 2131624140.
     */
    public static final int list_item_trial_on_boarding = 2131624059;
    public static final int list_item_trial_on_boarding_header = 2131624060;
    public static final int list_item_trial_on_boarding_page_header = 2131624061;
    public static final int list_item_trial_on_boarding_subscription_type = 2131624062;
    /**
     * The five m3_ entries take 2131624063 to 2131624067.
     */
    public static final int m3_alert_dialog = 2131624063;
    public static final int m3_alert_dialog_actions = 2131624064;
    public static final int m3_alert_dialog_title = 2131624065;
    public static final int m3_auto_complete_simple_item = 2131624066;
    public static final int m3_side_sheet_dialog = 2131624067;
    /**
     * The fourteen material_ entries take 2131624068 to 2131624081, and mcab_toolbar then takes
     * 2131624082, just before the mtrl_ group.
     */
    public static final int material_chip_input_combo = 2131624068;
    public static final int material_clock_display = 2131624069;
    public static final int material_clock_display_divider = 2131624070;
    public static final int material_clock_period_toggle = 2131624071;
    public static final int material_clock_period_toggle_land = 2131624072;
    public static final int material_clockface_textview = 2131624073;
    public static final int material_clockface_view = 2131624074;
    public static final int material_radial_view_group = 2131624075;
    public static final int material_textinput_timepicker = 2131624076;
    public static final int material_time_chip = 2131624077;
    public static final int material_time_input = 2131624078;
    public static final int material_timepicker = 2131624079;
    public static final int material_timepicker_dialog = 2131624080;
    public static final int material_timepicker_textinput_display = 2131624081;
    public static final int mcab_toolbar = 2131624082;
    /**
     * The thirty-two mtrl_ entries span 2131624083 to 2131624114, one apart. Each value is written
     * out as a literal rather than computed, so editing one line changes no other constant.
     */
    public static final int mtrl_alert_dialog = 2131624083;
    public static final int mtrl_alert_dialog_actions = 2131624084;
    public static final int mtrl_alert_dialog_title = 2131624085;
    public static final int mtrl_alert_select_dialog_item = 2131624086;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624087;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624088;
    public static final int mtrl_auto_complete_simple_item = 2131624089;
    public static final int mtrl_calendar_day = 2131624090;
    public static final int mtrl_calendar_day_of_week = 2131624091;
    public static final int mtrl_calendar_days_of_week = 2131624092;
    public static final int mtrl_calendar_horizontal = 2131624093;
    public static final int mtrl_calendar_month = 2131624094;
    public static final int mtrl_calendar_month_labeled = 2131624095;
    public static final int mtrl_calendar_month_navigation = 2131624096;
    public static final int mtrl_calendar_months = 2131624097;
    public static final int mtrl_calendar_vertical = 2131624098;
    public static final int mtrl_calendar_year = 2131624099;
    public static final int mtrl_layout_snackbar = 2131624100;
    public static final int mtrl_layout_snackbar_include = 2131624101;
    public static final int mtrl_navigation_rail_item = 2131624102;
    public static final int mtrl_picker_actions = 2131624103;
    public static final int mtrl_picker_dialog = 2131624104;
    public static final int mtrl_picker_fullscreen = 2131624105;
    public static final int mtrl_picker_header_dialog = 2131624106;
    public static final int mtrl_picker_header_fullscreen = 2131624107;
    public static final int mtrl_picker_header_selection_text = 2131624108;
    public static final int mtrl_picker_header_title_text = 2131624109;
    public static final int mtrl_picker_header_toggle = 2131624110;
    public static final int mtrl_picker_text_input_date = 2131624111;
    public static final int mtrl_picker_text_input_date_range = 2131624112;
    public static final int mtrl_search_bar = 2131624113;
    public static final int mtrl_search_view = 2131624114;
    /**
     * The navigation_ ids take 2131624115 to 2131624117, and the notification_ ids below carry on
     * from 2131624118 to 2131624123.
     */
    public static final int navigation_drawer_avatar = 2131624115;
    public static final int navigation_drawer_header = 2131624116;
    public static final int navigation_view = 2131624117;
    public static final int notification_action = 2131624118;
    public static final int notification_action_tombstone = 2131624119;
    public static final int notification_template_custom_big = 2131624120;
    public static final int notification_template_icon_group = 2131624121;
    public static final int notification_template_part_chronometer = 2131624122;
    public static final int notification_template_part_time = 2131624123;
    /**
     * The sixteen preference entries run from 2131624124 to 2131624139. Names with and without the
     * _material suffix are separate constants, each with its own value.
     */
    public static final int preference = 2131624124;
    public static final int preference_category = 2131624125;
    public static final int preference_category_material = 2131624126;
    public static final int preference_dialog_edittext = 2131624127;
    public static final int preference_dropdown = 2131624128;
    public static final int preference_dropdown_material = 2131624129;
    public static final int preference_information = 2131624130;
    public static final int preference_information_material = 2131624131;
    public static final int preference_list_fragment = 2131624132;
    public static final int preference_material = 2131624133;
    public static final int preference_recyclerview = 2131624134;
    public static final int preference_widget_checkbox = 2131624135;
    public static final int preference_widget_seekbar = 2131624136;
    public static final int preference_widget_seekbar_material = 2131624137;
    public static final int preference_widget_switch = 2131624138;
    public static final int preference_widget_switch_compat = 2131624139;
    /**
     * progress at 2131624140 ends the long unbroken run, because the next value, 2131624143, skips
     * two numbers.
     */
    public static final int progress = 2131624140;
    public static final int select_dialog_item_material = 2131624143;
    public static final int select_dialog_multichoice_material = 2131624144;
    public static final int select_dialog_singlechoice_material = 2131624145;
    /**
     * From 2131624146 the last three entries again step by one.
     */
    public static final int sliding_pane_divider_view = 2131624146;
    public static final int splash_screen_view = 2131624147;
    /**
     * This last constant, 2131624148, is the largest value in the class, and because the values
     * rise strictly, no two entries share a value.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624148;
}
