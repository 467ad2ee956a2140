/*
 * Holds a flat table of named int constants, one value per name, with no methods or other state.
 * Each field is a compile-time constant, so javac copies its value into every class that reads it.
 * Changing a value here therefore has no effect on callers that are already compiled until they
 * are rebuilt. The values rise strictly in declaration order, so no two names share a value and a
 * switch over them has no duplicate labels.
 */
package com.vk.superapp.resources;

/**
 * Declared final, so the table cannot be extended by subclassing. The constants are read
 * statically as ResourceIds.name.
 */
public final class ResourceIds {
    /**
     * The first block is numbered consecutively, one step per entry. Within it an entry's value
     * equals 2131558401 plus its index: abc_tooltip, the 28th entry, gets 2131558401 + 27 =
     * 2131558428.
     */
    public static final int abc_action_bar_title_item = 2131558401;
    public static final int abc_action_bar_up_container = 2131558402;
    public static final int abc_action_menu_item_layout = 2131558403;
    public static final int abc_action_menu_layout = 2131558404;
    public static final int abc_action_mode_bar = 2131558405;
    public static final int abc_action_mode_close_item_material = 2131558406;
    public static final int abc_activity_chooser_view = 2131558407;
    public static final int abc_activity_chooser_view_list_item = 2131558408;
    public static final int abc_alert_dialog_button_bar_material = 2131558409;
    public static final int abc_alert_dialog_material = 2131558410;
    public static final int abc_alert_dialog_title_material = 2131558411;
    public static final int abc_cascading_menu_item_layout = 2131558412;
    public static final int abc_dialog_title_material = 2131558413;
    public static final int abc_expanded_menu_layout = 2131558414;
    public static final int abc_list_menu_item_checkbox = 2131558415;
    public static final int abc_list_menu_item_icon = 2131558416;
    public static final int abc_list_menu_item_layout = 2131558417;
    public static final int abc_list_menu_item_radio = 2131558418;
    public static final int abc_popup_menu_header_item_layout = 2131558419;
    public static final int abc_popup_menu_item_layout = 2131558420;
    public static final int abc_screen_content_include = 2131558421;
    public static final int abc_screen_simple = 2131558422;
    public static final int abc_screen_simple_overlay_action_mode = 2131558423;
    public static final int abc_screen_toolbar = 2131558424;
    public static final int abc_search_dropdown_item_icons_2line = 2131558425;
    public static final int abc_search_view = 2131558426;
    public static final int abc_select_dialog_material = 2131558427;
    public static final int abc_tooltip = 2131558428;
    /**
     * Numbering jumps here from 2131558428 to 2131558433, a gap of 5. Code must not derive one id
     * from another by adding an offset across entries; read each constant by its name.
     */
    public static final int actions_popup_double_item = 2131558433;
    public static final int actions_popup_item = 2131558434;
    public static final int activity_milkshake_activation = 2131558438;
    public static final int activity_milkshake_loading = 2131558439;
    public static final int appkit_error = 2131558459;
    public static final int appkit_navigation_spinner = 2131558465;
    public static final int appkit_spinner_view = 2131558467;
    public static final int appkit_toolbar = 2131558469;
    /**
     * Another jump, from 2131558469 to 2131558571. The gaps vary from place to place, so no single
     * formula covers the whole table.
     */
    public static final int bottom_confirm_button = 2131558571;
    public static final int bottom_menu_item_view = 2131558572;
    public static final int bottom_menu_simple_item_view = 2131558573;
    public static final int bs_viewer_layout = 2131558581;
    public static final int circle_avatar_layout = 2131558706;
    public static final int custom_dialog = 2131558753;
    public static final int customisable_bottom_sheet_dialog = 2131558754;
    public static final int date_picker_dialog = 2131558755;
    public static final int date_picker_done_button = 2131558756;
    public static final int date_picker_header_view = 2131558757;
    public static final int date_picker_selected_date = 2131558758;
    public static final int date_picker_view_animator = 2131558759;
    public static final int default_header = 2131558763;
    public static final int design_bottom_navigation_item = 2131558767;
    public static final int design_bottom_sheet_dialog = 2131558768;
    public static final int design_layout_snackbar = 2131558769;
    public static final int design_layout_snackbar_include = 2131558770;
    public static final int design_layout_tab_icon = 2131558771;
    public static final int design_layout_tab_text = 2131558772;
    public static final int design_menu_item_action_area = 2131558773;
    public static final int design_navigation_item = 2131558774;
    public static final int design_navigation_item_header = 2131558775;
    public static final int design_navigation_item_separator = 2131558776;
    public static final int design_navigation_item_subheader = 2131558777;
    public static final int design_navigation_menu = 2131558778;
    public static final int design_navigation_menu_item = 2131558779;
    public static final int design_text_input_password_icon = 2131558780;
    public static final int expand_button = 2131558836;
    /**
     * This is the widest gap in the table, from 2131558836 to 2131559211, a step of 375. Because
     * values still ascend, an array of them built in declaration order is already sorted and can
     * be binary searched.
     */
    public static final int milkshake_search_view = 2131559211;
    public static final int modal_bottom_sheet = 2131559212;
    public static final int modal_dialog_bottom_sheet = 2131559213;
    public static final int modern_modal_dialog_bottom_sheet = 2131559214;
    public static final int modern_modal_dialog_toolbar_search = 2131559215;
    public static final int mtrl_layout_snackbar = 2131559230;
    public static final int mtrl_layout_snackbar_include = 2131559231;
    /**
     * When adding a name, reusing a value already in use would make two names equal. A switch that
     * lists both as case labels would then fail to compile, and a reverse lookup from value to
     * name could not tell them apart.
     */
    public static final int notification_action = 2131559419;
    public static final int notification_action_tombstone = 2131559420;
    public static final int notification_media_action = 2131559421;
    public static final int notification_media_cancel_action = 2131559422;
    public static final int notification_template_big_media = 2131559423;
    public static final int notification_template_big_media_custom = 2131559424;
    public static final int notification_template_big_media_narrow = 2131559425;
    public static final int notification_template_big_media_narrow_custom = 2131559426;
    public static final int notification_template_custom_big = 2131559427;
    public static final int notification_template_icon_group = 2131559428;
    public static final int notification_template_lines_media = 2131559429;
    public static final int notification_template_media = 2131559430;
    public static final int notification_template_media_custom = 2131559431;
    public static final int notification_template_part_chronometer = 2131559432;
    public static final int notification_template_part_time = 2131559433;
    public static final int popup_dialog_actions = 2131559530;
    public static final int preference = 2131559554;
    public static final int preference_category = 2131559555;
    public static final int preference_category_material = 2131559556;
    public static final int preference_category_material_vk = 2131559557;
    public static final int preference_category_milkshake = 2131559558;
    public static final int preference_dialog_edittext = 2131559559;
    public static final int preference_dropdown = 2131559560;
    public static final int preference_dropdown_material = 2131559561;
    public static final int preference_information = 2131559562;
    public static final int preference_information_material = 2131559563;
    public static final int preference_list_fragment = 2131559564;
    public static final int preference_material = 2131559565;
    /**
     * The run breaks by one here: preference_material is 2131559565 and preference_recyclerview is
     * 2131559567. So 2131559566 belongs to no name in this table, and a lookup by that value finds
     * nothing.
     */
    public static final int preference_recyclerview = 2131559567;
    public static final int preference_widget_checkbox = 2131559568;
    public static final int preference_widget_seekbar = 2131559569;
    public static final int preference_widget_seekbar_material = 2131559570;
    public static final int preference_widget_switch = 2131559571;
    public static final int preference_widget_switch_compat = 2131559572;
    public static final int search_view_with_anim_start = 2131559670;
    public static final int select_dialog_item_material = 2131559671;
    public static final int select_dialog_multichoice_material = 2131559672;
    public static final int select_dialog_singlechoice_material = 2131559673;
    /**
     * Seventeen entries run without a break, each one more than the last: 2131559768 + 16 =
     * 2131559784 for support_simple_spinner_dropdown_item.
     */
    public static final int super_app_bday_widget = 2131559768;
    public static final int super_app_bday_widget_item = 2131559769;
    public static final int super_app_fragment = 2131559770;
    public static final int super_app_greeting_widget = 2131559771;
    public static final int super_app_holiday_widget = 2131559772;
    public static final int super_app_informer_widget = 2131559773;
    public static final int super_app_menu_item = 2131559774;
    public static final int super_app_promo_widget = 2131559775;
    public static final int super_app_sports_widget = 2131559776;
    public static final int super_app_sports_widget_item = 2131559777;
    public static final int super_app_vk_pay_widget = 2131559778;
    public static final int super_app_weather_widget = 2131559779;
    public static final int super_app_widget_app = 2131559780;
    public static final int super_app_widget_header = 2131559781;
    public static final int super_app_widget_miniapps = 2131559782;
    public static final int super_app_widget_miniapps_item = 2131559783;
    public static final int support_simple_spinner_dropdown_item = 2131559784;
    public static final int time_header_label = 2131559794;
    public static final int time_picker_dialog = 2131559795;
    public static final int tip_bubble = 2131559796;
    public static final int tip_container = 2131559797;
    /**
     * These three entries step by 2 rather than 1: 2131559804, 2131559806 and 2131559808.
     */
    public static final int toolbar = 2131559804;
    public static final int toolbar_modern_search_view = 2131559806;
    public static final int toolbar_white = 2131559808;
    /**
     * The six view_default_ entries run consecutively from 2131559851 to 2131559856.
     */
    public static final int view_default_empty = 2131559851;
    public static final int view_default_error = 2131559852;
    public static final int view_default_list_empty_view = 2131559853;
    public static final int view_default_list_error_view = 2131559854;
    public static final int view_default_list_loading = 2131559855;
    public static final int view_default_loading = 2131559856;
    public static final int view_linktext = 2131559860;
    public static final int view_modern_search = 2131559862;
    public static final int view_recycler_paginated_view = 2131559870;
    public static final int view_rounded_search = 2131559871;
    public static final int view_text = 2131559881;
    public static final int view_tooltip = 2131559883;
    /**
     * The vk_alert_ entries run from 2131559889 to 2131559892, and the next name then jumps to
     * 2131559921.
     */
    public static final int vk_alert_dialog = 2131559889;
    public static final int vk_alert_dialog_button_bar = 2131559890;
    public static final int vk_alert_dialog_title = 2131559891;
    public static final int vk_alert_input = 2131559892;
    public static final int vk_snackbar = 2131559921;
    public static final int vk_snackbar_content = 2131559922;
    /**
     * This is the largest value in the table, and it is still below Integer.MAX_VALUE, 2147483647,
     * with 15923490 to spare. Every constant therefore fits a signed int, but adding more than
     * that amount to this one would wrap around to a negative number.
     */
    public static final int year_label_text_view = 2131560157;
}
