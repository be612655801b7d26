/*
 * Defines named integer identifiers so that other code can compare or pass a name instead of a raw
 * number. Every member is a public static final int with a literal initializer, which makes each
 * one a compile-time constant. The Java compiler copies the value into each class that reads it
 * and allows it as a switch case label. There are no methods and no mutable state, so nothing
 * depends on call order. The one rule is that each number must stay equal to the identifier the
 * same element carries wherever it is looked up by that name.
 */
package app.nordemex.resources;

/**
 * Resource IDs of views, menu items and view tags.
 */
public abstract class ViewIds {

    /**
     * Numbers do not follow declaration order: this field is 2131427397, and
     * activity_changes_history__toolbar, declared much further down, is 2131427398. Reordering or
     * inserting fields changes nothing at run time. Code that computes one identifier from another
     * by adding an offset must check the actual literals first.
     */
    public static final int activity_changes_history__content = 2131427397;

    /**
     * Because this initializer is a constant expression, a class that reads
     * activity_nordemex_help__toolbar stores 2131427403 in its own compiled code rather than
     * reading this field at run time. After any number in this class is edited, every class that
     * uses it has to be recompiled, or it silently keeps the old value.
     */
    public static final int activity_nordemex_help__toolbar = 2131427403;

    /**
     * activity_settings__content (2131427419) and activity_settings__toolbar (2131427420) can both
     * appear as case labels in one switch on an int identifier. The compiler refuses duplicate
     * case values, so if two fields ever shared a number, a switch naming both would stop
     * compiling rather than misroute.
     */
    public static final int activity_settings__content = 2131427419;

    public static final int activity_settings__toolbar = 2131427420;

    /**
     * This value, 2131427424, is one below activity_voice_recorder__toolbar at 2131427425, and the
     * next number up, 2131427426, is held by add. A loop that steps one past the last
     * activity_voice_recorder__ value therefore lands on a field with a different name.
     */
    public static final int activity_voice_recorder__frame_layout_container = 2131427424;

    /**
     * The values 2131427481 to 2131427485 run without a gap across ckeditor_fragment__button_info,
     * __progressBar, __switch_tooltip, __webview and ckeditor_menu__done. A numeric range check
     * over them matches two different name prefixes, so only an equality test against the named
     * field follows the name.
     */
    public static final int ckeditor_fragment__progressBar = 2131427482;

    public static final int ckeditor_fragment__switch_tooltip = 2131427483;

    /**
     * fragment_changes_history__custom_recycler_view_releases (2131427621) is a different int from
     * recycler_view (2131428022) and from empty_recycler_view__recycler_view (2131427558). An
     * equality test against one never matches an element carrying another, even though all three
     * names end in recycler_view.
     */
    public static final int fragment_changes_history__custom_recycler_view_releases = 2131427621;

    /**
     * list_item_action__image_view_icon is 2131427819 and icon is 2131427789. A shared word in the
     * names does not make the numbers related, so code that should accept either must list both.
     */
    public static final int list_item_action__image_view_icon = 2131427819;

    public static final int list_item_action__text_view_title = 2131427820;

    /**
     * Within the list_item_release_header__ fields the numbers rise in the alphabetical order of
     * the suffixes: text_view_new_version_available is 2131427845, text_view_release_date is
     * 2131427846 and text_view_version_number is 2131427847. This holds even though the first of
     * them is declared last.
     */
    public static final int list_item_release_header__text_view_release_date = 2131427846;

    public static final int list_item_release_header__text_view_version_number = 2131427847;

    /**
     * list_item_trial_on_boarding__image_view_type (2131427871) through
     * list_item_trial_on_boarding_page_header__text_view_slogan (2131427875) form one unbroken run
     * across three name prefixes. A field's number alone therefore does not tell which prefix it
     * belongs to.
     */
    public static final int list_item_trial_on_boarding_page_header__image_view_icon = 2131427874;

    public static final int list_item_trial_on_boarding_page_header__text_view_slogan = 2131427875;

    /**
     * menu_navigation_drawer__item_changes_history (2131427915) and
     * menu_fragment_changes_history__item_get_new_version (2131427909) are plain ints like the
     * view identifiers. Nothing in their type separates a menu item identifier from a view
     * identifier, so the compiler cannot catch one passed where the other is expected.
     */
    public static final int menu_navigation_drawer__item_changes_history = 2131427915;

    /**
     * navigation_header_container (2131427962), navigation_view_container (2131427963) and this
     * field (2131427964) are consecutive. They are declared in the order divider, container,
     * header container, which is the reverse of their numeric order.
     */
    public static final int navigation_view_divider = 2131427964;

    public static final int activity_trial_on_boarding__fragment_container = 2131427423;

    public static final int activity_voice_recorder__toolbar = 2131427425;

    /**
     * fragment_on_boarding__items_recycler_view (2131427654) sits between
     * fragment_on_boarding__continue_button (2131427653) and
     * fragment_on_boarding__title_label_text_view (2131427655). Their declaration order differs
     * from their value order.
     */
    public static final int fragment_on_boarding__items_recycler_view = 2131427654;

    /**
     * The five fragment_trial_on_boarding__ fields hold 2131427761 to 2131427765 with no gap. The
     * very next number, 2131427766, belongs to fragment_voice_recorder__button_record, so a range
     * over this group must stop at 2131427765 inclusive.
     */
    public static final int fragment_trial_on_boarding__button_close = 2131427761;

    public static final int fragment_trial_on_boarding__button_register_trial = 2131427762;

    public static final int fragment_trial_on_boarding__footer = 2131427763;

    public static final int fragment_trial_on_boarding__recycler_view_features = 2131427764;

    public static final int fragment_trial_on_boarding__text_view_description = 2131427765;

    public static final int fragment_voice_recorder__button_record = 2131427766;

    /**
     * fragment_voice_recorder__chronometer (2131427767) and chronometer (2131427479) are separate
     * identifiers. A lookup or comparison using one will not find an element tagged with the
     * other.
     */
    public static final int fragment_voice_recorder__chronometer = 2131427767;

    /**
     * The list_item_on_boarding__ fields hold 2131427842, 2131427843 and 2131427844. Their
     * suffixes spell textview and imageview without an underscore, unlike the text_view and
     * image_view spelling in most other names, so a search by suffix needs both spellings.
     */
    public static final int list_item_on_boarding__description_label_textview = 2131427842;

    public static final int list_item_on_boarding__imageview = 2131427843;

    public static final int list_item_on_boarding__title_label_textview = 2131427844;

    public static final int list_item_release_header__text_view_new_version_available = 2131427845;

    public static final int list_item_trial_on_boarding__image_view_type = 2131427871;

    public static final int list_item_trial_on_boarding__text_view_title = 2131427872;

    public static final int list_item_trial_on_boarding_header__text_view_title = 2131427873;

    public static final int menu_fragment_changes_history__item_get_new_version = 2131427909;

    public static final int activity_nordemex_help__fragment = 2131427402;

    public static final int activity_on_boarding__fragment_container = 2131427412;

    public static final int activity_changes_history__toolbar = 2131427398;

    public static final int ckeditor_fragment__button_info = 2131427481;

    public static final int ckeditor_fragment__webview = 2131427484;

    public static final int ckeditor_menu__done = 2131427485;

    /**
     * dialog_action_bottom_sheet__recycler_view_actions (2131427522) and actions (2131427396) are
     * different values. The word actions in both names does not link them.
     */
    public static final int dialog_action_bottom_sheet__recycler_view_actions = 2131427522;

    public static final int dialog_action_bottom_sheet__text_view_header = 2131427523;

    public static final int dialog_app_update__spinner_downloads = 2131427524;

    public static final int dialog_app_update__text_view_change_set = 2131427525;

    public static final int dialog_app_update__text_view_title = 2131427526;

    /**
     * The value 2131427528 sits between dialog_button (2131427527) and
     * dialog_input__edit_text_input (2131427529). Neighbouring numbers here belong to names with
     * different prefixes.
     */
    public static final int dialog_fragment__trial_close_confirm__check_box = 2131427528;

    /**
     * expand_collapse (2131427566), expandable_text (2131427567), expandable_view__content
     * (2131427568), expandable_view__icon (2131427569) and expanded_menu (2131427570) run
     * consecutively. For example, 2131427569 is expandable_view__icon, not another expandable_
     * text field.
     */
    public static final int expand_collapse = 2131427566;

    public static final int expandable_text = 2131427567;

    /**
     * fragment_nordemex_help__menu_item_home (2131427623) and home (2131427784) differ. A check
     * written only against home will not react to the first one.
     */
    public static final int fragment_nordemex_help__menu_item_home = 2131427623;

    public static final int fragment_nordemex_help__menu_item_refresh = 2131427624;

    public static final int fragment_nordemex_help__progress_bar = 2131427625;

    public static final int fragment_nordemex_help__web_view = 2131427626;

    public static final int fragment_on_boarding__continue_button = 2131427653;

    public static final int fragment_on_boarding__title_label_text_view = 2131427655;

    public static final int navigation_view_container = 2131427963;

    /**
     * The upper-case names, from BOTTOM_END at 2131427329 to TOP_START at 2131427341, follow the
     * same int rules as the lower-case fields. Java identifiers are case-sensitive, so top
     * (2131428133) and TOP_START are different names with different values.
     */
    public static final int NO_DEBUG = 2131427334;

    /**
     * BOTTOM_END, at 2131427329, is lower than NO_DEBUG declared just above it. Adding two
     * identifiers overflows int: BOTTOM_END + BOTTOM_START is 4262854659, which wraps to
     * -32112637. Summing or averaging identifiers therefore needs long arithmetic.
     */
    public static final int BOTTOM_END = 2131427329;

    public static final int BOTTOM_START = 2131427330;

    public static final int TOP_END = 2131427340;

    public static final int TOP_START = 2131427341;

    public static final int SHOW_ALL = 2131427336;

    public static final int SHOW_PATH = 2131427337;

    public static final int SHOW_PROGRESS = 2131427338;

    /**
     * Single-word names such as accelerate, add, auto, none, on and off are ordinary static
     * fields. With a static import of ViewIds, a local variable or parameter of the same name,
     * such as text or position, shadows the imported field inside its scope, and the bare name
     * then refers to the local.
     */
    public static final int accelerate = 2131427342;

    public static final int accessibility_action_clickable_span = 2131427343;

    /**
     * Numbers in the accessibility_custom_action_ series follow the names sorted as text, not
     * their numeric suffix. For example, _0 is 2131427344, _1 is 2131427345, _10 is 2131427346 and
     * _2 is 2131427356. So accessibility_custom_action_0 + n gives the right field only for n
     * equal to 0 or 1, and reading the n-th one needs an explicit table.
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

    /**
     * accessibility_custom_action_2, at 2131427356, follows _19 at 2131427355, and _3 at
     * 2131427367 follows _29. The 32 fields together use each number from 2131427344 to 2131427375
     * exactly once.
     */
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
     * actionDown (2131427376), actionDownUp (2131427377) and actionUp (2131427378) are three
     * separate values. actionDown | actionUp evaluates to 2131427378, which is actionUp itself, so
     * actionDownUp cannot be built from the other two with a bit operation.
     */
    public static final int actionDown = 2131427376;

    public static final int actionDownUp = 2131427377;

    public static final int actionUp = 2131427378;

    /**
     * The seventeen fields from action_bar to action_text take the seventeen numbers 2131427379 to
     * 2131427395 in the alphabetical order of their names. actions follows at 2131427396.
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

    public static final int add = 2131427426;

    public static final int adjust_height = 2131427427;

    public static final int adjust_width = 2131427428;

    public static final int alertTitle = 2131427429;

    public static final int alignBounds = 2131427430;

    public static final int alignMargins = 2131427431;

    public static final int aligned = 2131427432;

    public static final int allStates = 2131427434;

    public static final int animateToEnd = 2131427436;

    public static final int animateToStart = 2131427437;

    public static final int antiClockwise = 2131427438;

    public static final int anticipate = 2131427439;

    public static final int arc = 2131427440;

    public static final int asConfigured = 2131427441;

    public static final int async = 2131427442;

    public static final int auto = 2131427443;

    public static final int autoComplete = 2131427444;

    public static final int autoCompleteToEnd = 2131427445;

    public static final int autoCompleteToStart = 2131427446;

    public static final int baseline = 2131427448;

    public static final int bestChoice = 2131427451;

    public static final int blocking = 2131427452;

    public static final int bottom = 2131427453;

    /**
     * The five bottom_sheet_dialog_audio_player__ fields hold 2131427455 to 2131427459 in the
     * order forward, play, rewind, seekbar_player, text_view_time. player_sheet (2131428011) and
     * seekbar (2131428051) have distinct numbers despite the similar words.
     */
    public static final int bottom_sheet_dialog_audio_player__image_button_forward = 2131427455;

    public static final int bottom_sheet_dialog_audio_player__image_button_play = 2131427456;

    public static final int bottom_sheet_dialog_audio_player__image_button_rewind = 2131427457;

    public static final int bottom_sheet_dialog_audio_player__seekbar_player = 2131427458;

    public static final int bottom_sheet_dialog_audio_player__text_view_time = 2131427459;

    public static final int bounce = 2131427460;

    public static final int buttonPanel = 2131427464;

    public static final int callMeasure = 2131427466;

    public static final int cancel_button = 2131427467;

    public static final int carryVelocity = 2131427468;

    public static final int center = 2131427469;

    public static final int centerCrop = 2131427470;

    public static final int centerInside = 2131427471;

    public static final int chain = 2131427474;

    public static final int chain2 = 2131427475;

    public static final int checkbox = 2131427477;

    public static final int checked = 2131427478;

    public static final int chronometer = 2131427479;

    public static final int circle_center = 2131427480;

    public static final int clear_text = 2131427486;

    public static final int clockwise = 2131427489;

    public static final int closest = 2131427490;

    public static final int compress = 2131427492;

    public static final int confirm_button = 2131427493;

    public static final int constraint = 2131427494;

    public static final int container = 2131427495;

    public static final int content = 2131427496;

    public static final int contentPanel = 2131427497;

    public static final int contiguous = 2131427498;

    public static final int continuousVelocity = 2131427499;

    public static final int coordinator = 2131427500;

    public static final int cos = 2131427501;

    public static final int counterclockwise = 2131427502;

    public static final int cradle = 2131427503;

    public static final int currentState = 2131427504;

    public static final int custom = 2131427505;

    public static final int customPanel = 2131427506;

    public static final int cut = 2131427507;

    public static final int dark = 2131427508;

    public static final int dataBinding = 2131427509;

    public static final int date_picker_actions = 2131427510;

    public static final int decelerate = 2131427511;

    public static final int decelerateAndComplete = 2131427512;

    public static final int decor_content_parent = 2131427513;

    public static final int default_activity_button = 2131427514;

    public static final int deltaRelative = 2131427515;

    public static final int design_bottom_sheet = 2131427517;

    public static final int design_menu_item_action_area = 2131427518;

    public static final int design_menu_item_action_area_stub = 2131427519;

    public static final int design_menu_item_text = 2131427520;

    public static final int design_navigation_view = 2131427521;

    public static final int dialog_button = 2131427527;

    /**
     * dialog_input__edit_text_input (2131427529) and edit_text_id (2131427554) are different
     * values. A check for one never matches the other.
     */
    public static final int dialog_input__edit_text_input = 2131427529;

    public static final int dialog_input__text_input_layout = 2131427530;

    public static final int disjoint = 2131427537;

    public static final int dragAnticlockwise = 2131427538;

    public static final int dragClockwise = 2131427539;

    public static final int dragDown = 2131427540;

    public static final int dragEnd = 2131427541;

    public static final int dragLeft = 2131427542;

    public static final int dragRight = 2131427543;

    public static final int dragStart = 2131427544;

    public static final int dragUp = 2131427545;

    public static final int dropdown_menu = 2131427547;

    public static final int easeIn = 2131427548;

    public static final int easeInOut = 2131427549;

    public static final int easeOut = 2131427550;

    public static final int east = 2131427551;

    public static final int edge = 2131427552;

    public static final int edit_query = 2131427553;

    public static final int edit_text_id = 2131427554;

    public static final int elastic = 2131427555;

    public static final int embed = 2131427556;

    /**
     * empty_recycler_view__empty_text_view (2131427557) comes before
     * empty_recycler_view__recycler_view (2131427558). This matches the character order of the
     * suffixes, since e sorts before r.
     */
    public static final int empty_recycler_view__empty_text_view = 2131427557;

    public static final int empty_recycler_view__recycler_view = 2131427558;

    public static final int end = 2131427559;

    public static final int endToStart = 2131427560;

    public static final int escape = 2131427563;

    public static final int expand_activities_button = 2131427565;

    public static final int expandable_view__content = 2131427568;

    public static final int expandable_view__icon = 2131427569;

    public static final int expanded_menu = 2131427570;

    public static final int fade = 2131427571;

    public static final int fill = 2131427572;

    public static final int filled = 2131427575;

    public static final int fingerprint_description = 2131427576;

    public static final int fingerprint_error = 2131427577;

    public static final int fingerprint_icon = 2131427578;

    public static final int fingerprint_subtitle = 2131427579;

    public static final int fitCenter = 2131427580;

    public static final int fitEnd = 2131427581;

    public static final int fitStart = 2131427582;

    public static final int fitXY = 2131427584;

    public static final int fixed = 2131427585;

    public static final int flip = 2131427586;

    public static final int floating = 2131427587;

    public static final int forever = 2131427588;

    /**
     * fragment_container_view_tag holds 2131427622, one above
     * fragment_changes_history__custom_recycler_view_releases. Nothing in its int type separates a
     * tag key from a view identifier.
     */
    public static final int fragment_container_view_tag = 2131427622;

    public static final int fragment_empty__image_view_icon = 2131427627;

    public static final int fragment_empty__text_view_message = 2131427628;

    public static final int frost = 2131427768;

    public static final int fullscreen_header = 2131427769;

    public static final int ghost_view = 2131427770;

    public static final int ghost_view_holder = 2131427771;

    public static final int gone = 2131427773;

    public static final int group_divider = 2131427776;

    public static final int header_container = 2131427779;

    public static final int header_title = 2131427780;

    public static final int header_view = 2131427781;

    public static final int hide_ime_id = 2131427782;

    public static final int home = 2131427784;

    public static final int honorRequest = 2131427786;

    public static final int horizontal = 2131427787;

    public static final int horizontal_only = 2131427788;

    public static final int icon = 2131427789;

    public static final int icon_frame = 2131427790;

    public static final int icon_group = 2131427791;

    public static final int icon_only = 2131427792;

    public static final int ignore = 2131427794;

    public static final int ignoreRequest = 2131427795;

    public static final int image = 2131427796;

    public static final int immediateStop = 2131427797;

    public static final int included = 2131427798;

    public static final int indeterminate = 2131427799;

    public static final int info = 2131427800;

    public static final int invisible = 2131427801;

    public static final int inward = 2131427802;

    public static final int italic = 2131427804;

    public static final int item_touch_helper_previous_elevation = 2131427805;

    public static final int jumpToEnd = 2131427806;

    public static final int jumpToStart = 2131427807;

    public static final int labeled = 2131427808;

    public static final int layout = 2131427809;

    public static final int left = 2131427810;

    public static final int leftToRight = 2131427811;

    public static final int legacy = 2131427812;

    public static final int light = 2131427813;

    /**
     * line1 (2131427814) and line3 (2131427815) are consecutive even though the names skip a
     * digit. line1 + 2 is 2131427816, which is the value of linear, so deriving a line identifier
     * from line1 by its suffix lands on the wrong field.
     */
    public static final int line1 = 2131427814;

    public static final int line3 = 2131427815;

    public static final int linear = 2131427816;

    public static final int listMode = 2131427817;

    public static final int list_item = 2131427818;

    public static final int m3_side_sheet = 2131427876;

    public static final int marquee = 2131427877;

    public static final int masked = 2131427878;

    public static final int match_constraint = 2131427879;

    public static final int match_parent = 2131427880;

    /**
     * The twenty fields whose names start with material_ run from material_clock_display at
     * 2131427881 to material_value_index at 2131427900 without a gap. matrix takes the next
     * number, 2131427901.
     */
    public static final int material_clock_display = 2131427881;

    public static final int material_clock_display_and_toggle = 2131427882;

    public static final int material_clock_face = 2131427883;

    public static final int material_clock_hand = 2131427884;

    public static final int material_clock_level = 2131427885;

    public static final int material_clock_period_am_button = 2131427886;

    public static final int material_clock_period_pm_button = 2131427887;

    public static final int material_clock_period_toggle = 2131427888;

    public static final int material_hour_text_input = 2131427889;

    public static final int material_hour_tv = 2131427890;

    public static final int material_label = 2131427891;

    public static final int material_minute_text_input = 2131427892;

    public static final int material_minute_tv = 2131427893;

    public static final int material_textinput_timepicker = 2131427894;

    public static final int material_timepicker_cancel_button = 2131427895;

    public static final int material_timepicker_container = 2131427896;

    public static final int material_timepicker_mode_button = 2131427897;

    public static final int material_timepicker_ok_button = 2131427898;

    public static final int material_timepicker_view = 2131427899;

    public static final int material_value_index = 2131427900;

    public static final int matrix = 2131427901;

    public static final int mcab_toolbar = 2131427902;

    public static final int message = 2131427916;

    public static final int middle = 2131427917;

    public static final int mini = 2131427918;

    public static final int month_grid = 2131427919;

    public static final int month_navigation_bar = 2131427920;

    public static final int month_navigation_fragment_toggle = 2131427921;

    public static final int month_navigation_next = 2131427922;

    public static final int month_navigation_previous = 2131427923;

    public static final int month_title = 2131427924;

    public static final int motion_base = 2131427925;

    /**
     * The twenty-three mtrl_ fields cover 2131427926 to 2131427948 consecutively, from
     * mtrl_anchor_parent to mtrl_view_tag_bottom_padding.
     */
    public static final int mtrl_anchor_parent = 2131427926;

    public static final int mtrl_calendar_day_selector_frame = 2131427927;

    public static final int mtrl_calendar_days_of_week = 2131427928;

    public static final int mtrl_calendar_frame = 2131427929;

    public static final int mtrl_calendar_main_pane = 2131427930;

    public static final int mtrl_calendar_months = 2131427931;

    public static final int mtrl_calendar_selection_frame = 2131427932;

    public static final int mtrl_calendar_text_input_frame = 2131427933;

    public static final int mtrl_calendar_year_selector_frame = 2131427934;

    public static final int mtrl_card_checked_layer_id = 2131427935;

    public static final int mtrl_child_content_container = 2131427936;

    public static final int mtrl_internal_children_alpha_tag = 2131427937;

    public static final int mtrl_motion_snapshot_view = 2131427938;

    public static final int mtrl_picker_fullscreen = 2131427939;

    public static final int mtrl_picker_header = 2131427940;

    public static final int mtrl_picker_header_selection_text = 2131427941;

    public static final int mtrl_picker_header_title_and_selection = 2131427942;

    public static final int mtrl_picker_header_toggle = 2131427943;

    public static final int mtrl_picker_text_input_date = 2131427944;

    public static final int mtrl_picker_text_input_range_end = 2131427945;

    public static final int mtrl_picker_text_input_range_start = 2131427946;

    public static final int mtrl_picker_title_text = 2131427947;

    public static final int mtrl_view_tag_bottom_padding = 2131427948;

    public static final int multiply = 2131427949;

    public static final int navigation_bar_item_active_indicator_view = 2131427951;

    public static final int navigation_bar_item_icon_container = 2131427952;

    public static final int navigation_bar_item_icon_view = 2131427953;

    public static final int navigation_bar_item_labels_group = 2131427954;

    public static final int navigation_bar_item_large_label_view = 2131427955;

    public static final int navigation_bar_item_small_label_view = 2131427956;

    /**
     * navigation_drawer_header__text_view_avatar is 2131427958, but
     * navigation_drawer_header__text_view_staff_title is 2131427960, and no field declared here
     * holds 2131427959. This prefix group is not a contiguous range.
     */
    public static final int navigation_drawer_header__text_view_avatar = 2131427958;

    public static final int navigation_drawer_header__text_view_staff_title = 2131427960;

    public static final int navigation_drawer_header__text_view_user_title = 2131427961;

    public static final int navigation_header_container = 2131427962;

    public static final int neverCompleteToEnd = 2131427966;

    public static final int neverCompleteToStart = 2131427967;

    public static final int noState = 2131427969;

    /**
     * none (2131427970) is an ordinary identifier, not a marker for the absence of one. Like every
     * other field here it is positive and nonzero, so a caller that reserves 0 or a negative
     * number to mean no identifier cannot collide with any value in this class.
     */
    public static final int none = 2131427970;

    public static final int normal = 2131427971;

    public static final int north = 2131427972;

    public static final int notification_background = 2131427973;

    public static final int notification_main_column = 2131427974;

    public static final int notification_main_column_container = 2131427975;

    /**
     * off (2131427977) and on (2131427978) are consecutive but not complementary. off ^ 1 is
     * 2131427976, not the value of on.
     */
    public static final int off = 2131427977;

    public static final int on = 2131427978;

    public static final int onAttachStateChangeListener = 2131427979;

    public static final int onDateChanged = 2131427980;

    /**
     * The fourteen open_search_ fields hold 2131427982 to 2131427995 in name order. outline
     * follows at 2131427996.
     */
    public static final int open_search_bar_text_view = 2131427982;

    public static final int open_search_view_background = 2131427983;

    public static final int open_search_view_clear_button = 2131427984;

    public static final int open_search_view_content_container = 2131427985;

    public static final int open_search_view_divider = 2131427986;

    public static final int open_search_view_dummy_toolbar = 2131427987;

    public static final int open_search_view_edit_text = 2131427988;

    public static final int open_search_view_header_container = 2131427989;

    public static final int open_search_view_root = 2131427990;

    public static final int open_search_view_scrim = 2131427991;

    public static final int open_search_view_search_prefix = 2131427992;

    public static final int open_search_view_status_bar_spacer = 2131427993;

    public static final int open_search_view_toolbar = 2131427994;

    public static final int open_search_view_toolbar_container = 2131427995;

    public static final int outline = 2131427996;

    public static final int outward = 2131427997;

    public static final int overshoot = 2131427998;

    public static final int packed = 2131427999;

    public static final int parallax = 2131428000;

    public static final int parent = 2131428001;

    public static final int parentPanel = 2131428002;

    public static final int parentRelative = 2131428003;

    public static final int parent_matrix = 2131428004;

    public static final int password_toggle = 2131428005;

    public static final int path = 2131428006;

    public static final int pathRelative = 2131428007;

    public static final int percent = 2131428009;

    public static final int pin = 2131428010;

    public static final int player_sheet = 2131428011;

    public static final int position = 2131428013;

    public static final int postLayout = 2131428014;

    public static final int pressed = 2131428015;

    public static final int progress_circular = 2131428016;

    public static final int progress_horizontal = 2131428017;

    /**
     * progressbar (2131428018), progress_circular (2131428016), progress_horizontal (2131428017)
     * and ckeditor_fragment__progressBar (2131427482) are four distinct values. progressBar and
     * progressbar differ only in case, and Java treats them as different spellings.
     */
    public static final int progressbar = 2131428018;

    public static final int radio = 2131428019;

    public static final int rectangles = 2131428021;

    public static final int recycler_view = 2131428022;

    public static final int report_drawn = 2131428023;

    public static final int reverseSawtooth = 2131428024;

    public static final int right = 2131428025;

    public static final int rightToLeft = 2131428026;

    public static final int right_icon = 2131428027;

    public static final int right_side = 2131428028;

    public static final int rounded = 2131428029;

    public static final int row_index_key = 2131428030;

    public static final int save_non_transition_alpha = 2131428031;

    public static final int save_overlay_view = 2131428032;

    public static final int sawtooth = 2131428033;

    public static final int scale = 2131428034;

    public static final int screen = 2131428035;

    public static final int scrollIndicatorDown = 2131428037;

    public static final int scrollIndicatorUp = 2131428038;

    public static final int scrollView = 2131428039;

    public static final int scrollable = 2131428040;

    /**
     * The ten fields from search_badge to search_voice_btn take 2131428041 to 2131428050 in name
     * order. search_button (2131428043) is distinct from search_go_btn and search_voice_btn.
     */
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

    public static final int seekbar = 2131428051;

    public static final int seekbar_value = 2131428052;

    public static final int select_dialog_listview = 2131428053;

    public static final int selected = 2131428054;

    public static final int selection_type = 2131428055;

    /**
     * sharedValueSet (2131428056) and sharedValueUnset (2131428057) are separate constants.
     * Neither is computed from the other.
     */
    public static final int sharedValueSet = 2131428056;

    public static final int sharedValueUnset = 2131428057;

    public static final int shortcut = 2131428058;

    public static final int sin = 2131428062;

    public static final int skipped = 2131428064;

    public static final int slide = 2131428065;

    public static final int snackbar_action = 2131428066;

    public static final int snackbar_text = 2131428067;

    public static final int south = 2131428070;

    public static final int spacer = 2131428071;

    public static final int special_effects_controller_view_tag = 2131428072;

    public static final int spinner = 2131428073;

    public static final int splashscreen_icon_view = 2131428074;

    public static final int spline = 2131428075;

    public static final int split_action_bar = 2131428076;

    public static final int spread = 2131428077;

    public static final int spread_inside = 2131428078;

    public static final int spring = 2131428079;

    public static final int square = 2131428080;

    public static final int src_atop = 2131428081;

    public static final int src_in = 2131428082;

    public static final int src_over = 2131428083;

    public static final int standard = 2131428084;

    public static final int start = 2131428085;

    public static final int startHorizontal = 2131428086;

    public static final int startToEnd = 2131428087;

    public static final int startVertical = 2131428088;

    public static final int staticLayout = 2131428089;

    public static final int staticPostLayout = 2131428090;

    public static final int stop = 2131428091;

    public static final int stretch = 2131428092;

    public static final int submenuarrow = 2131428093;

    public static final int submit_area = 2131428094;

    public static final int switchWidget = 2131428096;

    public static final int tabMode = 2131428097;

    /**
     * The thirteen tag_ fields occupy 2131428098 to 2131428110 without a gap. Because they are
     * plain ints, the compiler cannot stop a tag key from being passed where a view identifier is
     * expected, or the reverse.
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

    /**
     * text (2131428111) and text2 (2131428112) are consecutive. textSpacerNoButtons is 2131428114
     * and no field here holds 2131428113, so text2 + 1 does not equal any identifier in this
     * class.
     */
    public static final int text = 2131428111;

    public static final int text2 = 2131428112;

    public static final int textSpacerNoButtons = 2131428114;

    public static final int textSpacerNoTitle = 2131428115;

    public static final int textWatcher = 2131428118;

    public static final int text_input_end_icon = 2131428119;

    public static final int text_input_error_icon = 2131428120;

    public static final int text_input_start_icon = 2131428121;

    public static final int textinput_counter = 2131428122;

    public static final int textinput_error = 2131428123;

    public static final int textinput_helper_text = 2131428124;

    public static final int textinput_placeholder = 2131428125;

    public static final int textinput_prefix_text = 2131428126;

    public static final int textinput_suffix_text = 2131428127;

    public static final int time = 2131428128;

    /**
     * title (2131428129) is separate from action_bar_title, header_title, month_title and every
     * other name ending in _title. Matching by part of a name does not carry over to these ints.
     */
    public static final int title = 2131428129;

    public static final int titleDividerNoCustom = 2131428130;

    public static final int title_template = 2131428131;

    public static final int top = 2131428133;

    public static final int topPanel = 2131428134;

    public static final int touch_outside = 2131428136;

    /**
     * The eight transition_ fields run from 2131428139 to 2131428146. transition_position
     * (2131428144) and position (2131428013) are unrelated values.
     */
    public static final int transition_clip = 2131428139;

    public static final int transition_current_scene = 2131428140;

    public static final int transition_image_transform = 2131428141;

    public static final int transition_layout_save = 2131428142;

    public static final int transition_pause_alpha = 2131428143;

    public static final int transition_position = 2131428144;

    public static final int transition_scene_layoutid_cache = 2131428145;

    public static final int transition_transform = 2131428146;

    public static final int triangle = 2131428147;

    public static final int unchecked = 2131428148;

    public static final int uniform = 2131428149;

    public static final int unlabeled = 2131428150;

    public static final int up = 2131428151;

    public static final int vertical = 2131428153;

    public static final int vertical_only = 2131428154;

    public static final int view_offset_helper = 2131428155;

    public static final int view_transition = 2131428156;

    /**
     * The four view_tree_ fields hold 2131428157 to 2131428160 consecutively, in the alphabetical
     * order of their suffixes.
     */
    public static final int view_tree_lifecycle_owner = 2131428157;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131428158;

    public static final int view_tree_saved_state_registry_owner = 2131428159;

    public static final int view_tree_view_model_store_owner = 2131428160;

    /**
     * visible (2131428161), invisible (2131427801) and gone (2131427773) are independent values.
     * They are neither ordered nor evenly spaced, so they cannot be treated as a numbered
     * sequence.
     */
    public static final int visible = 2131428161;

    public static final int visible_removing_fragment_view_tag = 2131428162;

    public static final int west = 2131428163;

    public static final int wide = 2131428164;

    public static final int with_icon = 2131428166;

    public static final int withinBounds = 2131428167;

    public static final int wrap = 2131428168;

    public static final int wrap_content = 2131428169;

    public static final int wrap_content_constrained = 2131428170;

    public static final int x_left = 2131428171;

    /**
     * x_right, at 2131428172, is the largest value declared here, 16055475 below Integer.MAX_VALUE
     * (2147483647). Every field therefore fits in int as a positive literal without an L suffix.
     */
    public static final int x_right = 2131428172;

}
