/*
 * Holds one public int constant per color name, with no methods or state, so callers only read
 * fields by name. The fields are listed in character order of their names, and the values rise
 * strictly in the same order. Each field is a static final int with a constant initializer, so the
 * Java compiler copies its value into every class that reads it. A changed value reaches those
 * classes only after they are recompiled.
 */
package com.vk.promo;

/**
 * Values are not consecutive. accent_material_light is 2131099674 and almost_black is 2131099677,
 * so an identifier cannot be found by adding one to a neighbour; read each one by its own name.
 */
public final class ColorResources {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent_blue = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int almost_black = 2131099677;
    public static final int ampm_text_color = 2131099678;
    public static final int attach_title = 2131099679;
    public static final int audio_ad_progress_color = 2131099681;
    public static final int azure_100_muted = 2131099682;
    public static final int azure_300 = 2131099683;
    public static final int azure_300_alpha10 = 2131099684;
    public static final int azure_300_alpha15 = 2131099685;
    public static final int azure_350 = 2131099686;
    /**
     * Names sort by character, and a digit comes before an uppercase letter. So azure_350
     * (2131099686) comes just before azure_A100 (2131099687), and the values still rise with the
     * order.
     */
    public static final int azure_A100 = 2131099687;
    public static final int azure_A400 = 2131099688;
    public static final int azure_A400_alpha10 = 2131099689;
    public static final int azure_A400_alpha15 = 2131099690;
    public static final int background_blue = 2131099692;
    public static final int background_floating_material_dark = 2131099693;
    public static final int background_floating_material_light = 2131099694;
    public static final int background_material_dark = 2131099695;
    public static final int background_material_light = 2131099696;
    public static final int black = 2131099701;
    public static final int black_alpha05 = 2131099702;
    public static final int black_alpha12 = 2131099703;
    public static final int black_alpha15 = 2131099704;
    public static final int black_alpha16 = 2131099705;
    public static final int black_alpha20 = 2131099706;
    public static final int black_alpha24 = 2131099707;
    public static final int black_alpha35 = 2131099708;
    public static final int black_alpha6 = 2131099709;
    public static final int black_alpha60 = 2131099710;
    public static final int black_alpha75 = 2131099711;
    public static final int black_alpha8 = 2131099712;
    public static final int black_alpha90 = 2131099713;
    public static final int black_blue10 = 2131099714;
    public static final int black_blue24 = 2131099715;
    public static final int black_blue24_alpha24 = 2131099716;
    public static final int black_blue24_alpha8 = 2131099717;
    public static final int black_blue30_alpha66 = 2131099718;
    public static final int black_blue45_alpha10 = 2131099719;
    public static final int black_opacity_08 = 2131099720;
    public static final int black_opacity_20 = 2131099722;
    public static final int black_opacity_25 = 2131099723;
    public static final int black_opacity_36 = 2131099724;
    public static final int blue = 2131099725;
    public static final int blue_200 = 2131099726;
    public static final int blue_200_muted = 2131099727;
    public static final int blue_300 = 2131099728;
    public static final int blue_400 = 2131099729;
    public static final int blue_600 = 2131099730;
    public static final int blue_A300 = 2131099731;
    public static final int blue_A400 = 2131099732;
    public static final int blue_A500 = 2131099733;
    public static final int blue_A800 = 2131099734;
    public static final int blue_facebook = 2131099735;
    public static final int blue_overlight_1_alpha32 = 2131099737;
    public static final int blue_overlight_2_alpha80 = 2131099738;
    public static final int blue_overlight_3 = 2131099739;
    public static final int bright_foreground_disabled_material_dark = 2131099743;
    public static final int bright_foreground_disabled_material_light = 2131099744;
    public static final int bright_foreground_inverse_material_dark = 2131099745;
    public static final int bright_foreground_inverse_material_light = 2131099746;
    public static final int bright_foreground_material_dark = 2131099747;
    public static final int bright_foreground_material_light = 2131099748;
    public static final int brown_gold = 2131099749;
    public static final int brown_light = 2131099750;
    public static final int button_material_dark = 2131099758;
    public static final int button_material_light = 2131099759;
    public static final int calendar_header = 2131099760;
    public static final int caption_gray = 2131099767;
    public static final int cards_bg = 2131099768;
    public static final int cardview_dark_background = 2131099770;
    public static final int cardview_light_background = 2131099771;
    public static final int cardview_shadow_end_color = 2131099772;
    public static final int cardview_shadow_start_color = 2131099773;
    public static final int charcoal = 2131099775;
    public static final int circle_background = 2131099777;
    public static final int clear = 2131099778;
    /**
     * Camel-case names follow the same character order: clear sorts before colorAccent because 'l'
     * comes before 'o', and their values are 2131099778 and 2131099779.
     */
    public static final int colorAccent = 2131099779;
    public static final int colorPrimary = 2131099780;
    public static final int colorPrimaryDark = 2131099781;
    public static final int common_google_signin_btn_text_dark = 2131099799;
    public static final int common_google_signin_btn_text_dark_default = 2131099800;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099801;
    public static final int common_google_signin_btn_text_dark_focused = 2131099802;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099803;
    public static final int common_google_signin_btn_text_light = 2131099804;
    public static final int common_google_signin_btn_text_light_default = 2131099805;
    public static final int common_google_signin_btn_text_light_disabled = 2131099806;
    public static final int common_google_signin_btn_text_light_focused = 2131099807;
    public static final int common_google_signin_btn_text_light_pressed = 2131099808;
    public static final int common_google_signin_btn_tint = 2131099809;
    public static final int cool_blue = 2131099810;
    public static final int dark_grey = 2131099815;
    public static final int darker_blue = 2131099817;
    public static final int date_picker_selector = 2131099818;
    public static final int date_picker_text_normal = 2131099819;
    public static final int date_picker_view_animator = 2131099820;
    public static final int date_picker_year_selector = 2131099821;
    public static final int default_progress_bar_color = 2131099822;
    public static final int design_bottom_navigation_shadow_color = 2131099823;
    public static final int design_default_color_primary = 2131099824;
    public static final int design_default_color_primary_dark = 2131099825;
    public static final int design_error = 2131099826;
    public static final int design_fab_shadow_end_color = 2131099827;
    public static final int design_fab_shadow_mid_color = 2131099828;
    public static final int design_fab_shadow_start_color = 2131099829;
    public static final int design_fab_stroke_end_inner_color = 2131099830;
    public static final int design_fab_stroke_end_outer_color = 2131099831;
    public static final int design_fab_stroke_top_inner_color = 2131099832;
    public static final int design_fab_stroke_top_outer_color = 2131099833;
    public static final int design_snackbar_background_color = 2131099834;
    public static final int design_tint_password_toggle = 2131099835;
    public static final int dim_foreground_disabled_material_dark = 2131099836;
    public static final int dim_foreground_disabled_material_light = 2131099837;
    public static final int dim_foreground_material_dark = 2131099838;
    public static final int dim_foreground_material_light = 2131099839;
    public static final int done_text_color = 2131099843;
    public static final int done_text_color_disabled = 2131099844;
    public static final int done_text_color_normal = 2131099845;
    public static final int error_color_material_dark = 2131099848;
    public static final int error_color_material_light = 2131099849;
    public static final int fire_orange = 2131099859;
    public static final int foreground_material_dark = 2131099860;
    public static final int foreground_material_light = 2131099861;
    public static final int gold_200 = 2131099865;
    public static final int gold_250 = 2131099866;
    public static final int gold_300 = 2131099867;
    public static final int gold_400 = 2131099868;
    public static final int gold_500 = 2131099869;
    public static final int gray_100 = 2131099871;
    /**
     * Numeric suffixes sort as text, not as numbers. gray_1000 falls between gray_100 and gray_20
     * and holds 2131099872, one more than gray_100 and one less than gray_20.
     */
    public static final int gray_1000 = 2131099872;
    public static final int gray_20 = 2131099873;
    public static final int gray_200 = 2131099874;
    public static final int gray_300 = 2131099875;
    public static final int gray_40 = 2131099876;
    public static final int gray_400 = 2131099877;
    public static final int gray_450 = 2131099878;
    public static final int gray_50 = 2131099879;
    public static final int gray_500 = 2131099880;
    public static final int gray_600 = 2131099881;
    public static final int gray_700 = 2131099882;
    public static final int gray_750 = 2131099883;
    public static final int gray_800 = 2131099884;
    public static final int gray_850 = 2131099885;
    public static final int gray_900 = 2131099886;
    public static final int gray_950 = 2131099887;
    public static final int gray_A150 = 2131099888;
    public static final int gray_A40 = 2131099889;
    public static final int gray_A970 = 2131099890;
    public static final int gray_alpha = 2131099891;
    public static final int green = 2131099893;
    public static final int green_opacity40 = 2131099894;
    public static final int header_blue = 2131099895;
    public static final int header_blue_opacity16 = 2131099896;
    public static final int header_blue_opacity40 = 2131099897;
    public static final int highlighted_negative = 2131099899;
    public static final int highlighted_positive = 2131099900;
    public static final int highlighted_text_material_dark = 2131099901;
    public static final int highlighted_text_material_light = 2131099902;
    public static final int light_blue = 2131099909;
    public static final int light_blue_gray = 2131099910;
    public static final int light_gray = 2131099912;
    public static final int light_gray_2 = 2131099913;
    public static final int light_transparent_white = 2131099914;
    public static final int line_background = 2131099916;
    public static final int material_blue_grey_800 = 2131099935;
    public static final int material_blue_grey_900 = 2131099936;
    public static final int material_blue_grey_950 = 2131099937;
    public static final int material_deep_teal_200 = 2131099938;
    public static final int material_deep_teal_500 = 2131099939;
    public static final int material_grey_100 = 2131099940;
    public static final int material_grey_300 = 2131099941;
    public static final int material_grey_50 = 2131099942;
    public static final int material_grey_600 = 2131099943;
    public static final int material_grey_800 = 2131099944;
    public static final int material_grey_850 = 2131099945;
    public static final int material_grey_900 = 2131099946;
    public static final int medium_blue_gray = 2131099947;
    public static final int messages_background_color = 2131099950;
    public static final int mint_100 = 2131099952;
    public static final int mint_200 = 2131099953;
    public static final int mint_400 = 2131099954;
    public static final int mint_500 = 2131099955;
    public static final int mint_A1_alpha12 = 2131099956;
    public static final int modal_edittext_background = 2131099957;
    public static final int modal_edittext_stroke = 2131099958;
    public static final int msg_search_selection = 2131099960;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099961;
    public static final int mtrl_bottom_nav_item_tint = 2131099962;
    public static final int mtrl_btn_bg_color_disabled = 2131099963;
    public static final int mtrl_btn_bg_color_selector = 2131099964;
    public static final int mtrl_btn_ripple_color = 2131099965;
    public static final int mtrl_btn_stroke_color_selector = 2131099966;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099967;
    public static final int mtrl_btn_text_color_disabled = 2131099968;
    public static final int mtrl_btn_text_color_selector = 2131099969;
    public static final int mtrl_btn_transparent_bg_color = 2131099970;
    public static final int mtrl_chip_background_color = 2131099971;
    public static final int mtrl_chip_close_icon_tint = 2131099972;
    public static final int mtrl_chip_ripple_color = 2131099973;
    public static final int mtrl_chip_text_color = 2131099974;
    public static final int mtrl_fab_ripple_color = 2131099975;
    public static final int mtrl_scrim_color = 2131099976;
    public static final int mtrl_tabs_colored_ripple_color = 2131099977;
    public static final int mtrl_tabs_icon_color_selector = 2131099978;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099979;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099980;
    public static final int mtrl_tabs_ripple_color = 2131099981;
    public static final int mtrl_text_btn_text_color_selector = 2131099982;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099983;
    public static final int mtrl_textinput_disabled_color = 2131099984;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099985;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099986;
    /**
     * Here the values jump from 2131099986 for mtrl_textinput_hovered_box_stroke_color to
     * 2131100042. A field's position in the list gives no fixed step to its neighbour's value.
     */
    public static final int music_selectable_bg_normal = 2131100042;
    public static final int music_selectable_bg_pressed = 2131100043;
    public static final int music_selectable_bg_selected = 2131100044;
    public static final int muted_black = 2131100056;
    public static final int muted_black_old = 2131100057;
    public static final int muted_black_opacity40 = 2131100058;
    public static final int muted_black_opacity60 = 2131100059;
    public static final int muted_blue = 2131100060;
    public static final int muted_blue_opacity40 = 2131100062;
    public static final int newpost_settings_drawable_border = 2131100071;
    /**
     * nice_red (2131100076) and red_nice (2131100146) are separate fields with different values,
     * as are fire_orange and orange_fire. Which name a caller reads decides the value it gets.
     */
    public static final int nice_red = 2131100076;
    public static final int nice_red_opacity40 = 2131100077;
    public static final int notification_action_color_filter = 2131100079;
    public static final int notification_icon_bg_color = 2131100081;
    public static final int notification_material_background_media_default_color = 2131100082;
    public static final int numbers_text_color = 2131100083;
    public static final int orange = 2131100085;
    public static final int orange_fire = 2131100086;
    public static final int outline_gray = 2131100087;
    public static final int overlay = 2131100088;
    public static final int pink = 2131100108;
    public static final int pink_alpha = 2131100109;
    public static final int pink_light = 2131100110;
    public static final int placeholder_background = 2131100111;
    public static final int placeholder_foreground = 2131100112;
    public static final int preference_fallback_accent_color = 2131100124;
    public static final int primary_dark_material_dark = 2131100127;
    public static final int primary_dark_material_light = 2131100128;
    public static final int primary_material_dark = 2131100129;
    public static final int primary_material_light = 2131100130;
    public static final int primary_text_default_material_dark = 2131100131;
    public static final int primary_text_default_material_light = 2131100132;
    public static final int primary_text_disabled_material_dark = 2131100133;
    public static final int primary_text_disabled_material_light = 2131100134;
    public static final int red = 2131100140;
    public static final int red_dark = 2131100141;
    public static final int red_error = 2131100142;
    public static final int red_error_alpha10 = 2131100143;
    public static final int red_error_alpha15 = 2131100144;
    public static final int red_light = 2131100145;
    public static final int red_nice = 2131100146;
    public static final int ripple_material_dark = 2131100147;
    public static final int ripple_material_light = 2131100148;
    public static final int secondary_text_default_material_dark = 2131100149;
    public static final int secondary_text_default_material_light = 2131100150;
    public static final int secondary_text_disabled_material_dark = 2131100151;
    public static final int secondary_text_disabled_material_light = 2131100152;
    public static final int separator = 2131100154;
    public static final int sky_300 = 2131100170;
    public static final int spb_default_color = 2131100172;
    public static final int steel_gray_150 = 2131100174;
    public static final int steel_gray_200 = 2131100175;
    public static final int steel_gray_250 = 2131100176;
    public static final int steel_gray_300 = 2131100177;
    public static final int steel_gray_350 = 2131100178;
    public static final int steel_gray_400 = 2131100179;
    public static final int steel_gray_500 = 2131100180;
    public static final int subhead_gray = 2131100209;
    public static final int switch_disabled_on_dark = 2131100210;
    public static final int switch_disabled_on_light = 2131100211;
    public static final int switch_thumb_disabled_material_dark = 2131100212;
    public static final int switch_thumb_disabled_material_light = 2131100213;
    public static final int switch_thumb_material_dark = 2131100214;
    public static final int switch_thumb_material_light = 2131100215;
    public static final int switch_thumb_normal_material_dark = 2131100216;
    public static final int switch_thumb_normal_material_light = 2131100217;
    public static final int tab_bar_white_border = 2131100220;
    public static final int text_gray = 2131100229;
    public static final int tip_background = 2131100231;
    public static final int toolbar_white_background = 2131100246;
    public static final int toolbar_white_searchViewTextColorHint = 2131100247;
    public static final int toolbar_white_statusBarColorBack = 2131100248;
    public static final int toolbar_white_statusBarColorFront = 2131100249;
    public static final int toolbar_white_textColorPrimary = 2131100250;
    public static final int toolbar_white_textColorSecondary = 2131100251;
    public static final int tooltip_background_dark = 2131100252;
    public static final int tooltip_background_light = 2131100253;
    public static final int transparent = 2131100254;
    public static final int transparent_black = 2131100255;
    public static final int turquoise = 2131100256;
    public static final int violet = 2131100273;
    public static final int violet_dark = 2131100274;
    public static final int violet_light = 2131100275;
    public static final int violet_muted = 2131100276;
    /**
     * vk_ui_header_tint is 2131100376, 100 above violet_muted at 2131100276. Any gap between
     * neighbours is possible, so no value can be inferred from its place in the list.
     */
    public static final int vk_ui_header_tint = 2131100376;
    public static final int vk_ui_icon_medium_tint = 2131100377;
    public static final int vk_ui_text_title_color = 2131100381;
    public static final int vkim_administration_title = 2131100397;
    public static final int vkim_background_dim = 2131100398;
    public static final int vkim_btn_label_blue_bg = 2131100399;
    public static final int vkim_bubble_content_color_incoming = 2131100400;
    public static final int vkim_bubble_content_color_outgoing = 2131100401;
    public static final int vkim_color_control_normal = 2131100402;
    public static final int vkim_msg_part_filler_gift = 2131100403;
    public static final int vkim_msg_part_longread_mask = 2131100404;
    public static final int vkim_msg_part_placeholder = 2131100405;
    public static final int vkim_msg_part_selection_mask = 2131100406;
    public static final int vkim_msg_part_time_contrast_bg = 2131100407;
    public static final int vkim_msg_sending_ic = 2131100408;
    public static final int vkim_playing_drawable_rect = 2131100409;
    public static final int vkim_ripple_dark = 2131100411;
    public static final int vkim_ripple_light = 2131100412;
    public static final int vkim_white_semitransparent = 2131100413;
    public static final int vkui_button_selectable_text = 2131100414;
    public static final int vkui_form_button_text = 2131100415;
    public static final int vkui_form_selectable_button_text = 2131100416;
    public static final int vkui_green_button_text = 2131100417;
    public static final int vkui_login_button_text = 2131100418;
    public static final int vkui_media_overlay_button_text = 2131100419;
    public static final int vkui_muted_button_text = 2131100420;
    public static final int vkui_outline_button_text = 2131100421;
    public static final int vkui_primary_button_text = 2131100422;
    public static final int vkui_secondary_button_text = 2131100423;
    public static final int vkui_tertiary_button_text = 2131100424;
    public static final int vkui_text_commerce_new = 2131100425;
    public static final int vkui_white_button_text = 2131100426;
    public static final int white = 2131100428;
    public static final int white_alpha12 = 2131100430;
    public static final int white_alpha15 = 2131100431;
    public static final int white_alpha20 = 2131100432;
    public static final int white_alpha60 = 2131100434;
    public static final int white_alpha8 = 2131100435;
    public static final int white_blue20 = 2131100436;
    public static final int white_blue32 = 2131100437;
    public static final int white_opacity10 = 2131100440;
    public static final int white_opacity20 = 2131100441;
    public static final int white_opacity40 = 2131100442;
    public static final int white_opacity48 = 2131100443;
    public static final int white_opacity64 = 2131100444;
    public static final int white_opacity80 = 2131100445;
    public static final int white_with_FixAndroidBug = 2131100446;
    public static final int yellow = 2131100450;
    public static final int yellow_light = 2131100451;
    public static final int yellow_sunflower = 2131100452;
}
