/*
 * A table of named int identifiers, one public static final field each, with no methods; the class
 * is abstract and read only through its static fields. Names appear in character-code order, so
 * upper case and digits sort before the underscore and lower case, and the values rise in that
 * same order with gaps between groups. Every field but glide_custom_view_target_tag has a constant
 * initializer, so the compiler copies those numbers into any class that reads them, and changing
 * one here needs those classes recompiled.
 */
package com.bumptech.glide;

/**
 * The annotation only silences unused-member warnings at compile time and is not kept at run time.
 */
@SuppressWarnings("unused")
public abstract class j_2 {

    public static final int accessibility_action_clickable_span = 2131427343;
    /**
     * The 32 custom action ids run without gaps from 2131427344 for _0 to 2131427375 for _9 in
     * name order, so _1 is 2131427345, _10 is 2131427346 and _2 is 2131427356, not numeric suffix
     * order.
     */
    public static final int accessibility_custom_action_0 = 2131427344;
    public static final int accessibility_custom_action_1 = 2131427345;
    public static final int accessibility_custom_action_10 = 2131427346;
    public static final int accessibility_custom_action_11 = 2131427347;
    public static final int accessibility_custom_action_12 = 2131427348;
    public static final int accessibility_custom_action_13 = 2131427349;
    public static final int accessibility_custom_action_14 = 2131427350;
    public static final int accessibility_custom_action_15 = 2131427351;
    public static final int accessibility_custom_action_16 = 2131427352;
    public static final int accessibility_custom_action_17 = 2131427353;
    public static final int accessibility_custom_action_18 = 2131427354;
    public static final int accessibility_custom_action_19 = 2131427355;
    public static final int accessibility_custom_action_2 = 2131427356;
    public static final int accessibility_custom_action_20 = 2131427357;
    public static final int accessibility_custom_action_21 = 2131427358;
    public static final int accessibility_custom_action_22 = 2131427359;
    public static final int accessibility_custom_action_23 = 2131427360;
    public static final int accessibility_custom_action_24 = 2131427361;
    public static final int accessibility_custom_action_25 = 2131427362;
    public static final int accessibility_custom_action_26 = 2131427363;
    public static final int accessibility_custom_action_27 = 2131427364;
    public static final int accessibility_custom_action_28 = 2131427365;
    public static final int accessibility_custom_action_29 = 2131427366;
    public static final int accessibility_custom_action_3 = 2131427367;
    public static final int accessibility_custom_action_30 = 2131427368;
    public static final int accessibility_custom_action_31 = 2131427369;
    public static final int accessibility_custom_action_4 = 2131427370;
    public static final int accessibility_custom_action_5 = 2131427371;
    public static final int accessibility_custom_action_6 = 2131427372;
    public static final int accessibility_custom_action_7 = 2131427373;
    public static final int accessibility_custom_action_8 = 2131427374;
    public static final int accessibility_custom_action_9 = 2131427375;
    /**
     * The action_ ids are contiguous from 2131427379 to 2131427395 in name order, shorter names
     * first, so action_bar precedes action_bar_activity_content.
     */
    public static final int action_bar = 2131427379;
    public static final int action_bar_activity_content = 2131427380;
    public static final int action_bar_container = 2131427381;
    public static final int action_bar_root = 2131427382;
    public static final int action_bar_spinner = 2131427383;
    public static final int action_bar_subtitle = 2131427384;
    public static final int action_bar_title = 2131427385;
    public static final int action_container = 2131427386;
    public static final int action_context_bar = 2131427387;
    public static final int action_divider = 2131427388;
    public static final int action_image = 2131427389;
    public static final int action_menu_divider = 2131427390;
    public static final int action_menu_presenter = 2131427391;
    public static final int action_mode_bar = 2131427392;
    public static final int action_mode_bar_stub = 2131427393;
    public static final int action_mode_close_button = 2131427394;
    public static final int action_text = 2131427395;
    public static final int actions = 2131427396;
    public static final int activity_chooser_view_content = 2131427399;
    /**
     * Values step unevenly between groups, e.g. add at 2131427426 is 27 above
     * activity_chooser_view_content, so a value cannot be derived from its neighbours.
     */
    public static final int add = 2131427426;
    public static final int alertTitle = 2131427429;
    public static final int async = 2131427442;
    public static final int blocking = 2131427452;
    public static final int buttonPanel = 2131427464;
    public static final int checkbox = 2131427477;
    public static final int checked = 2131427478;
    public static final int chronometer = 2131427479;
    public static final int content = 2131427496;
    public static final int contentPanel = 2131427497;
    public static final int custom = 2131427505;
    public static final int customPanel = 2131427506;
    public static final int decor_content_parent = 2131427513;
    public static final int default_activity_button = 2131427514;
    public static final int dialog_button = 2131427527;
    public static final int edit_query = 2131427553;
    public static final int expand_activities_button = 2131427565;
    public static final int expanded_menu = 2131427570;
    public static final int forever = 2131427588;
    public static final int fragment_container_view_tag = 2131427622;
    /**
     * With no initializer and a later assignment in the static block, this is not a compile-time
     * constant: readers fetch it at class initialization instead of having it copied in, and it
     * cannot be a switch case label. Its value 2131427772 still fits name order between
     * fragment_container_view_tag and group_divider.
     */
    public static final int glide_custom_view_target_tag;
    public static final int group_divider = 2131427776;
    public static final int home = 2131427784;
    public static final int icon = 2131427789;
    public static final int icon_group = 2131427791;
    public static final int image = 2131427796;
    public static final int info = 2131427800;
    public static final int italic = 2131427804;
    public static final int line1 = 2131427814;
    public static final int line3 = 2131427815;
    public static final int listMode = 2131427817;
    public static final int list_item = 2131427818;
    public static final int message = 2131427916;
    public static final int multiply = 2131427949;
    public static final int none = 2131427970;
    public static final int normal = 2131427971;
    public static final int notification_background = 2131427973;
    public static final int notification_main_column = 2131427974;
    public static final int notification_main_column_container = 2131427975;
    public static final int off = 2131427977;
    public static final int on = 2131427978;
    public static final int parentPanel = 2131428002;
    public static final int progress_circular = 2131428016;
    public static final int progress_horizontal = 2131428017;
    public static final int radio = 2131428019;
    public static final int right_icon = 2131428027;
    public static final int right_side = 2131428028;
    public static final int screen = 2131428035;
    public static final int scrollIndicatorDown = 2131428037;
    public static final int scrollIndicatorUp = 2131428038;
    public static final int scrollView = 2131428039;
    public static final int search_badge = 2131428041;
    public static final int search_bar = 2131428042;
    public static final int search_button = 2131428043;
    public static final int search_close_btn = 2131428044;
    public static final int search_edit_frame = 2131428045;
    public static final int search_go_btn = 2131428046;
    public static final int search_mag_icon = 2131428047;
    public static final int search_plate = 2131428048;
    public static final int search_src_text = 2131428049;
    public static final int search_voice_btn = 2131428050;
    public static final int select_dialog_listview = 2131428053;
    public static final int shortcut = 2131428058;
    public static final int spacer = 2131428071;
    public static final int special_effects_controller_view_tag = 2131428072;
    public static final int split_action_bar = 2131428076;
    public static final int src_atop = 2131428081;
    public static final int src_in = 2131428082;
    public static final int src_over = 2131428083;
    public static final int submenuarrow = 2131428093;
    public static final int submit_area = 2131428094;
    public static final int tabMode = 2131428097;
    /**
     * The thirteen tag_ ids are contiguous, 2131428098 through 2131428110, and text follows
     * straight after at 2131428111.
     */
    public static final int tag_accessibility_actions = 2131428098;
    public static final int tag_accessibility_clickable_spans = 2131428099;
    public static final int tag_accessibility_heading = 2131428100;
    public static final int tag_accessibility_pane_title = 2131428101;
    public static final int tag_on_apply_window_listener = 2131428102;
    public static final int tag_on_receive_content_listener = 2131428103;
    public static final int tag_on_receive_content_mime_types = 2131428104;
    public static final int tag_screen_reader_focusable = 2131428105;
    public static final int tag_state_description = 2131428106;
    public static final int tag_transition_group = 2131428107;
    public static final int tag_unhandled_key_event_manager = 2131428108;
    public static final int tag_unhandled_key_listeners = 2131428109;
    public static final int tag_window_insets_animation_callback = 2131428110;
    public static final int text = 2131428111;
    public static final int text2 = 2131428112;
    public static final int textSpacerNoButtons = 2131428114;
    public static final int textSpacerNoTitle = 2131428115;
    public static final int time = 2131428128;
    public static final int title = 2131428129;
    public static final int titleDividerNoCustom = 2131428130;
    public static final int title_template = 2131428131;
    public static final int topPanel = 2131428134;
    public static final int unchecked = 2131428148;
    public static final int uniform = 2131428149;
    public static final int up = 2131428151;
    /**
     * Gaps occur inside groups too: 2131428158 is absent between the first two view_tree_ ids and
     * no field holds it.
     */
    public static final int view_tree_lifecycle_owner = 2131428157;
    public static final int view_tree_saved_state_registry_owner = 2131428159;
    public static final int view_tree_view_model_store_owner = 2131428160;
    public static final int visible_removing_fragment_view_tag = 2131428162;
    public static final int wrap_content = 2131428169;

    static {
        // Runs once when j_2 is initialized, giving the blank final its single assignment; any
        // read of the field first triggers this initialization.
        glide_custom_view_target_tag = 2131427772;
    }
}
