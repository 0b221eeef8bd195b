/*
 * Holds named integer ids for drawable resources as public static final int fields set from
 * literals, which makes each one a compile-time constant. Java copies such a value into every
 * class that reads it, so a changed value here only reaches callers once they are recompiled, and
 * the fields can be used as case labels in a switch. Fields are listed in name order, and their
 * values strictly rise down the list, so no two fields share a value.
 */
package ui.resources;

/**
 * Tells compilers and IDEs that honor the unused key not to warn about fields that no code reads;
 * it has no effect at run time.
 */
@SuppressWarnings("unused")
public final class DrawableIds {

    /**
     * Every value has 0x7f08 as its upper sixteen bits and is positive, because the leading hex
     * digit 7 leaves the int sign bit clear; for example, 0x7f08005c is 0x7f080000 plus 92, or
     * 2131230812 in decimal.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08005c;
    public static final int abc_action_bar_item_background_material = 0x7f08005d;
    public static final int abc_btn_borderless_material = 0x7f08005e;
    public static final int abc_btn_check_material = 0x7f08005f;
    public static final int abc_btn_check_material_anim = 0x7f080060;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080061;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080062;
    public static final int abc_btn_colored_material = 0x7f080063;
    public static final int abc_btn_default_mtrl_shape = 0x7f080064;
    public static final int abc_btn_radio_material = 0x7f080065;
    public static final int abc_btn_radio_material_anim = 0x7f080066;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080067;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080068;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080069;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006a;
    public static final int abc_cab_background_internal_bg = 0x7f08006b;
    public static final int abc_cab_background_top_material = 0x7f08006c;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08006d;
    public static final int abc_control_background_material = 0x7f08006e;
    public static final int abc_dialog_material_background = 0x7f08006f;
    public static final int abc_edit_text_material = 0x7f080070;
    public static final int abc_ic_ab_back_material = 0x7f080071;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080072;
    public static final int abc_ic_clear_material = 0x7f080073;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080074;
    public static final int abc_ic_go_search_api_material = 0x7f080075;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080076;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080077;
    public static final int abc_ic_menu_overflow_material = 0x7f080078;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080079;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007a;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08007b;
    public static final int abc_ic_search_api_material = 0x7f08007c;
    public static final int abc_ic_star_black_16dp = 0x7f08007d;
    public static final int abc_ic_star_black_36dp = 0x7f08007e;
    public static final int abc_ic_star_black_48dp = 0x7f08007f;
    public static final int abc_ic_star_half_black_16dp = 0x7f080080;
    public static final int abc_ic_star_half_black_36dp = 0x7f080081;
    public static final int abc_ic_star_half_black_48dp = 0x7f080082;
    public static final int abc_ic_voice_search_api_material = 0x7f080083;
    public static final int abc_item_background_holo_dark = 0x7f080084;
    public static final int abc_item_background_holo_light = 0x7f080085;
    public static final int abc_list_divider_material = 0x7f080086;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080087;
    public static final int abc_list_focused_holo = 0x7f080088;
    public static final int abc_list_longpressed_holo = 0x7f080089;
    public static final int abc_list_pressed_holo_dark = 0x7f08008a;
    public static final int abc_list_pressed_holo_light = 0x7f08008b;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008c;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08008d;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08008e;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08008f;
    public static final int abc_list_selector_holo_dark = 0x7f080090;
    public static final int abc_list_selector_holo_light = 0x7f080091;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080092;
    public static final int abc_popup_background_mtrl_mult = 0x7f080093;
    public static final int abc_ratingbar_indicator_material = 0x7f080094;
    public static final int abc_ratingbar_material = 0x7f080095;
    public static final int abc_ratingbar_small_material = 0x7f080096;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080097;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080098;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080099;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08009a;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009b;
    public static final int abc_seekbar_thumb_material = 0x7f08009c;
    public static final int abc_seekbar_tick_mark_material = 0x7f08009d;
    public static final int abc_seekbar_track_material = 0x7f08009e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08009f;
    public static final int abc_spinner_textfield_background_material = 0x7f0800a0;
    public static final int abc_switch_thumb_material = 0x7f0800a1;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800a2;
    public static final int abc_tab_indicator_material = 0x7f0800a3;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a4;
    public static final int abc_text_cursor_material = 0x7f0800a5;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800a6;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800a7;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800a8;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800a9;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800aa;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800ab;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ac;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ad;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ae;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800af;
    public static final int abc_textfield_search_material = 0x7f0800b0;
    /**
     * From 0x7f08005c on the first field through 0x7f0800b1 here, the values step by exactly one
     * per field, 86 fields in a row with no gaps.
     */
    public static final int abc_vector_test = 0x7f0800b1;
    /**
     * The sequence jumps here from 0x7f0800b1 to 0x7f0800bf, so no field in this class holds any
     * of the 13 values in between; code that steps through ids by adding one would reach values
     * with no name here.
     */
    public static final int avd_hide_password = 0x7f0800bf;
    public static final int avd_show_password = 0x7f0800c0;
    /**
     * Another jump, from 0x7f0800c0 to 0x7f0800e8, skips 39 values; the eight btn fields from here
     * then run consecutively up to 0x7f0800ef.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800e8;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e9;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ea;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800eb;
    public static final int btn_radio_off_mtrl = 0x7f0800ec;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ed;
    public static final int btn_radio_on_mtrl = 0x7f0800ee;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ef;
    /**
     * The values pass 0x7f0800ff here after skipping 57 values: 0x7f080129 is 0x7f080000 plus 297,
     * and the six design fields run consecutively to 0x7f08012e.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080129;
    public static final int design_fab_background = 0x7f08012a;
    public static final int design_ic_visibility = 0x7f08012b;
    public static final int design_ic_visibility_off = 0x7f08012c;
    public static final int design_password_eye = 0x7f08012d;
    public static final int design_snackbar_background = 0x7f08012e;
    /**
     * The three ic fields here are not consecutive, at 0x7f08014a, 0x7f080166 and 0x7f08016b,
     * while the three ic_mtrl_chip fields after them go on one apart up to 0x7f08016e.
     */
    public static final int ic_clock_black_24dp = 0x7f08014a;
    public static final int ic_keyboard_black_24dp = 0x7f080166;
    public static final int ic_mtrl_checked_circle = 0x7f08016b;
    public static final int ic_mtrl_chip_checked_black = 0x7f08016c;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08016d;
    public static final int ic_mtrl_chip_close_circle = 0x7f08016e;
    /**
     * The seven material fields run consecutively from 0x7f08019f to 0x7f0801a5, after a gap of 48
     * values.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f08019f;
    public static final int material_ic_clear_black_24dp = 0x7f0801a0;
    public static final int material_ic_edit_black_24dp = 0x7f0801a1;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801a2;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801a3;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801a4;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801a5;
    /**
     * The nine mtrl fields from here run one apart, from 0x7f0801b4 to 0x7f0801bc.
     */
    public static final int mtrl_dialog_background = 0x7f0801b4;
    public static final int mtrl_dropdown_arrow = 0x7f0801b5;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801b6;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0801b7;
    public static final int mtrl_ic_cancel = 0x7f0801b8;
    public static final int mtrl_ic_error = 0x7f0801b9;
    public static final int mtrl_popupmenu_background = 0x7f0801ba;
    public static final int mtrl_popupmenu_background_dark = 0x7f0801bb;
    public static final int mtrl_tabs_default_indicator = 0x7f0801bc;
    /**
     * This field stands alone at 0x7f0801c0, and the twelve notification and notify fields after
     * it run consecutively from 0x7f0801c3 to 0x7f0801ce.
     */
    public static final int navigation_empty_icon = 0x7f0801c0;
    public static final int notification_action_background = 0x7f0801c3;
    public static final int notification_bg = 0x7f0801c4;
    public static final int notification_bg_low = 0x7f0801c5;
    public static final int notification_bg_low_normal = 0x7f0801c6;
    public static final int notification_bg_low_pressed = 0x7f0801c7;
    public static final int notification_bg_normal = 0x7f0801c8;
    public static final int notification_bg_normal_pressed = 0x7f0801c9;
    public static final int notification_icon_background = 0x7f0801ca;
    public static final int notification_template_icon_bg = 0x7f0801cb;
    public static final int notification_template_icon_low_bg = 0x7f0801cc;
    public static final int notification_tile_bg = 0x7f0801cd;
    public static final int notify_panel_notification_icon_bg = 0x7f0801ce;
    /**
     * 0x7f080203 is 0x7f080000 plus 515, skipping the 52 values after 0x7f0801ce.
     */
    public static final int test_custom_background = 0x7f080203;
    public static final int tooltip_frame_dark = 0x7f080205;
    /**
     * The class declares 140 fields in all, spanning 0x7f08005c to this last value, 0x7f080206;
     * 0x7f080204, between the two values just before it, belongs to no field here.
     */
    public static final int tooltip_frame_light = 0x7f080206;
}
