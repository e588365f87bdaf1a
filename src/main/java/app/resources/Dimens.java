/*
 * Holds integer ids for dimension resources as public static final int fields and declares no
 * methods. Most fields get their value where they are declared, so they are compile-time constants
 * that the compiler copies into any class that reads them. The fifteen blank finals get their
 * values from the static block when the class first initializes, so callers read those from this
 * class at run time. With those values filled in, ids rise strictly in declaration order, which
 * also follows the alphabetical order of the names.
 */
package app.resources;

/**
 * Dimension resource ids.
 */
public final class Dimens {
	
	/**
	 * 2131099654 is the smallest id in the class. Each later field in this run is one larger, so
	 * abc_action_bar_overflow_padding_start_material works out as 2131099654 + 8 = 2131099662.
	 */
	public static final int abc_action_bar_content_inset_material = 2131099654;
	public static final int abc_action_bar_content_inset_with_nav = 2131099655;
	public static final int abc_action_bar_default_height_material = 2131099656;
	public static final int abc_action_bar_default_padding_end_material = 2131099657;
	public static final int abc_action_bar_default_padding_start_material = 2131099658;
	public static final int abc_action_bar_elevation_material = 2131099659;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131099660;
	public static final int abc_action_bar_overflow_padding_end_material = 2131099661;
	public static final int abc_action_bar_overflow_padding_start_material = 2131099662;
	
	/**
	 * Blank final with no initializer, so the static block has to assign it exactly once. Its id,
	 * 2131099663, fills the slot after 2131099662 above, and abc_action_bar_stacked_tab_max_width
	 * takes 2131099664 just before 2131099665.
	 */
	public static final int abc_action_bar_stacked_max_height;
	
	public static final int abc_action_bar_stacked_tab_max_width;
	
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099665;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131099666;
	public static final int abc_action_button_min_height_material = 2131099667;
	public static final int abc_action_button_min_width_material = 2131099668;
	public static final int abc_action_button_min_width_overflow_material = 2131099669;
	public static final int abc_alert_dialog_button_bar_height = 2131099670;
	public static final int abc_alert_dialog_button_dimen = 2131099671;
	
	public static final int abc_button_inset_horizontal_material = 2131099672;
	public static final int abc_button_inset_vertical_material = 2131099673;
	public static final int abc_button_padding_horizontal_material = 2131099674;
	public static final int abc_button_padding_vertical_material = 2131099675;
	
	/**
	 * Like the other blank finals, this field and abc_config_prefDialogWidth take 2131099676 and
	 * 2131099677 from the static block. These are the two ids missing between 2131099675 and
	 * 2131099678 in the declarations around them.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	
	public static final int abc_config_prefDialogWidth;
	
	public static final int abc_control_corner_material = 2131099678;
	public static final int abc_control_inset_material = 2131099679;
	public static final int abc_control_padding_material = 2131099680;
	public static final int abc_dialog_corner_radius_material = 2131099681;
	public static final int abc_dialog_fixed_height_major = 2131099682;
	public static final int abc_dialog_fixed_height_minor = 2131099683;
	public static final int abc_dialog_fixed_width_major = 2131099684;
	public static final int abc_dialog_fixed_width_minor = 2131099685;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099686;
	public static final int abc_dialog_list_padding_top_no_title = 2131099687;
	public static final int abc_dialog_min_width_major = 2131099688;
	public static final int abc_dialog_min_width_minor = 2131099689;
	public static final int abc_dialog_padding_material = 2131099690;
	public static final int abc_dialog_padding_top_material = 2131099691;
	public static final int abc_dialog_title_divider_material = 2131099692;
	public static final int abc_disabled_alpha_material_dark = 2131099693;
	public static final int abc_disabled_alpha_material_light = 2131099694;
	
	/**
	 * This field and abc_dropdownitem_text_padding_left get 2131099695 and 2131099696 in the
	 * static block, which close the run from 2131099694 to 2131099697.
	 */
	public static final int abc_dropdownitem_icon_width;
	
	public static final int abc_dropdownitem_text_padding_left;
	
	public static final int abc_dropdownitem_text_padding_right = 2131099697;
	
	public static final int abc_edit_text_inset_bottom_material = 2131099698;
	public static final int abc_edit_text_inset_horizontal_material = 2131099699;
	public static final int abc_edit_text_inset_top_material = 2131099700;
	public static final int abc_floating_window_z = 2131099701;
	public static final int abc_list_item_height_large_material = 2131099702;
	public static final int abc_list_item_height_material = 2131099703;
	public static final int abc_list_item_height_small_material = 2131099704;
	public static final int abc_list_item_padding_horizontal_material = 2131099705;
	public static final int abc_panel_menu_list_width = 2131099706;
	public static final int abc_progress_bar_height_material = 2131099707;
	
	/**
	 * The two preferred-size fields take 2131099708 and 2131099709 in the static block, between
	 * abc_progress_bar_height_material at 2131099707 and 2131099710.
	 */
	public static final int abc_search_view_preferred_height;
	
	public static final int abc_search_view_preferred_width;
	
	public static final int abc_seekbar_track_background_height_material = 2131099710;
	public static final int abc_seekbar_track_progress_height_material = 2131099711;
	public static final int abc_select_dialog_padding_start_material = 2131099712;
	
	/**
	 * The three star fields take 2131099713 to 2131099715 from the static block. This makes the
	 * ids continue without a hole from abc_select_dialog_padding_start_material at 2131099712 to
	 * abc_switch_padding at 2131099716.
	 */
	public static final int abc_star_big;
	
	public static final int abc_star_medium;
	
	public static final int abc_star_small;
	public static final int abc_switch_padding = 2131099716;
	public static final int abc_text_size_body_1_material = 2131099717;
	public static final int abc_text_size_body_2_material = 2131099718;
	public static final int abc_text_size_button_material = 2131099719;
	public static final int abc_text_size_caption_material = 2131099720;
	public static final int abc_text_size_display_1_material = 2131099721;
	public static final int abc_text_size_display_2_material = 2131099722;
	public static final int abc_text_size_display_3_material = 2131099723;
	public static final int abc_text_size_display_4_material = 2131099724;
	public static final int abc_text_size_headline_material = 2131099725;
	public static final int abc_text_size_large_material = 2131099726;
	public static final int abc_text_size_medium_material = 2131099727;
	public static final int abc_text_size_menu_header_material = 2131099728;
	public static final int abc_text_size_menu_material = 2131099729;
	public static final int abc_text_size_small_material = 2131099730;
	public static final int abc_text_size_subhead_material = 2131099731;
	public static final int abc_text_size_subtitle_material_toolbar = 2131099732;
	public static final int abc_text_size_title_material = 2131099733;
	public static final int abc_text_size_title_material_toolbar = 2131099734;
	/**
	 * Ids jump here from 2131099734 to 2131099744, so fields next to each other by name need not
	 * have neighbouring ids. Computing one id from another by offset only works inside a run with
	 * no gap.
	 */
	public static final int compat_button_inset_horizontal_material = 2131099744;
	public static final int compat_button_inset_vertical_material = 2131099745;
	public static final int compat_button_padding_horizontal_material = 2131099746;
	public static final int compat_button_padding_vertical_material = 2131099747;
	public static final int compat_control_corner_material = 2131099748;
	public static final int compat_notification_large_icon_max_height = 2131099749;
	public static final int compat_notification_large_icon_max_width = 2131099750;
	public static final int disabled_alpha_material_dark = 2131099799;
	public static final int disabled_alpha_material_light = 2131099800;
	public static final int highlight_alpha_material_colored = 2131099804;
	public static final int highlight_alpha_material_dark = 2131099805;
	public static final int highlight_alpha_material_light = 2131099806;
	public static final int hint_alpha_material_dark = 2131099807;
	public static final int hint_alpha_material_light = 2131099808;
	public static final int hint_pressed_alpha_material_dark = 2131099809;
	public static final int hint_pressed_alpha_material_light = 2131099810;
	/**
	 * Another jump, from 2131099810 to 2131100044, after which the notification ids again rise by
	 * one per field up to 2131100058.
	 */
	public static final int notification_action_icon_size = 2131100044;
	public static final int notification_action_text_size = 2131100045;
	public static final int notification_big_circle_margin = 2131100046;
	public static final int notification_content_margin_start = 2131100047;
	public static final int notification_large_icon_height = 2131100048;
	public static final int notification_large_icon_width = 2131100049;
	public static final int notification_main_column_padding_top = 2131100050;
	public static final int notification_media_narrow_margin = 2131100051;
	public static final int notification_right_icon_size = 2131100052;
	public static final int notification_right_side_padding_top = 2131100053;
	public static final int notification_small_icon_background_padding = 2131100054;
	public static final int notification_small_icon_size_as_large = 2131100055;
	public static final int notification_subtext_size = 2131100056;
	public static final int notification_top_pad = 2131100057;
	public static final int notification_top_pad_large_text = 2131100058;
	public static final int tooltip_corner_radius = 2131100071;
	public static final int tooltip_horizontal_padding = 2131100072;
	public static final int tooltip_margin = 2131100073;
	
	/**
	 * The two precise-anchor fields, 2131100074 and 2131100075, and the two y-offset fields,
	 * 2131100077 and 2131100078, are blank finals set in the static block. They surround
	 * tooltip_vertical_padding at 2131100076, and 2131100078 is the largest id in the class.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 2131100076;
	
	public static final int tooltip_y_offset_non_touch;
	
	public static final int tooltip_y_offset_touch;
	
	// These ids are assigned at class initialization, so they are not compile-time constants.
	static {
		// These assignments run once, in the order written, when the class is first initialized.
		// None of them reads another field, so their order does not matter, but dropping one
		// leaves its blank final unassigned and the class fails to compile. Because these fields
		// are not constant expressions, they cannot be used as switch case labels, and a changed
		// value reaches callers without recompiling them.
		abc_action_bar_stacked_max_height = 2131099663;
		abc_action_bar_stacked_tab_max_width = 2131099664;
		abc_cascading_menus_min_smallest_width = 2131099676;
		abc_config_prefDialogWidth = 2131099677;
		abc_dropdownitem_icon_width = 2131099695;
		abc_dropdownitem_text_padding_left = 2131099696;
		abc_search_view_preferred_height = 2131099708;
		abc_search_view_preferred_width = 2131099709;
		abc_star_big = 2131099713;
		abc_star_medium = 2131099714;
		abc_star_small = 2131099715;
		tooltip_precise_anchor_extra_offset = 2131100074;
		tooltip_precise_anchor_threshold = 2131100075;
		tooltip_y_offset_non_touch = 2131100077;
		tooltip_y_offset_touch = 2131100078;
	}
	
}
