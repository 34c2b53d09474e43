/*
 * Supplies integer identifiers as public static final int fields of one final class, which other
 * code reads by field name; it has no methods, no mutable state and no required order of use. All
 * but the last eight are hexadecimal literals sharing the upper half 0x7f0e. That makes them
 * compile-time constants copied into each class that reads them, so editing one takes effect in a
 * caller only once that caller is recompiled. The last eight take their values from another
 * class's fields instead.
 */
package unnamed;

public final class IdResources {
	
	/**
	 * The number is written out rather than read from a generated class, so a change in any
	 * generated ID table leaves this value as it is and nothing fails to compile. The same holds
	 * for each literal constant in this class.
	 */
	public final static int bottom_layout_selected = 0x7f0e0135;
	
	public final static int bottom_layout_save = 0x7f0e0134;
	
	public final static int filter_list = 0x7f0e0490;
	
	public final static int img_edit = 0x7f0e0468;
	
	public final static int btn_board_layout = 0x7f0e046a;
	
	public final static int btn_rotate = 0x7f0e0469;
	
	public final static int linecamera_desc_txt = 0x7f0e047f;
	
	public final static int base = 0x7f0e047e;
	
	public final static int album_count = 0x7f0e0477;
	
	public final static int btn_action_main_layout = 0x7f0e046d;
	
	public final static int btn_album_layout = 0x7f0e046c;
	
	public final static int btn_album_left_parenthesis = 0x7f0e046e;
	
	public final static int btn_album_cnt = 0x7f0e046f;
	
	public final static int btn_album_right_parenthesis = 0x7f0e0470;
	
	public final static int none_selected_layout = 0x7f0e0471;
	
	public final static int btn_left_parenthesis = 0x7f0e019e;
	
	public final static int btn_cnt = 0x7f0e019f;
	
	public final static int btn_right_parenthesis = 0x7f0e01a0;
	
	public final static int layout_left_btn = 0x7f0e0472;
	
	public final static int layout_album = 0x7f0e0475;
	
	public final static int layout_save = 0x7f0e0473;
	
	public final static int layout_share = 0x7f0e0084;
	
	public final static int image_layout = 0x7f0e0094;
	
	public final static int load_fail = 0x7f0e0092;
	
	public final static int select_image_count = 0x7f0e0488;
	
	public final static int folder_image_layout = 0x7f0e0481;
	
	public final static int video_mark_layout = 0x7f0e0483;
	
	public final static int folder_image = 0x7f0e0482;
	
	/**
	 * Declaration order does not follow value: this constant sits among values near 0x7f0e0482 yet
	 * holds 0x7f0e01a7. Java gives the order of static constants no meaning, so a new constant can
	 * go anywhere in the class as long as its value is right.
	 */
	public final static int video_mark = 0x7f0e01a7;
	
	public final static int folder_image_count = 0x7f0e0487;
	
	public final static int folder_name = 0x7f0e0489;
	
	public final static int image_select = 0x7f0e048a;
	
	public final static int icon_arrow = 0x7f0e0486;
	
	public final static int image_count_text = 0x7f0e0480;
	
	public final static int title_text = 0x7f0e047d;
	
	public final static int video_icon = 0x7f0e0484;
	
	public final static int video_time = 0x7f0e0485;
	
	public final static int download_layout = 0x7f0e0479;
	
	public final static int filter_item_layout = 0x7f0e047a;
	
	public final static int thumb_filter_image = 0x7f0e047b;
	
	public final static int thumb_filter_bg = 0x7f0e047c;
	
	public final static int folder_tab_text = 0x7f0e048d;
	
	public final static int image_list_layout = 0x7f0e0492;
	
	public final static int all_photos_tab_text = 0x7f0e0495;
	
	public final static int zoom_image_view = 0x7f0e0494;
	
	public final static int info_bar_bottom_layout = 0x7f0e048f;
	
	public final static int edited_layout = 0x7f0e048b;
	
	public final static int image_storage = 0x7f0e0498;
	
	public final static int send_user = 0x7f0e0499;
	
	public final static int expired = 0x7f0e048c;
	
	public final static int send_date = 0x7f0e049a;
	
	public final static int left_empty = 0x7f0e0496;
	
	public final static int gallery_title = 0x7f0e0138;
	
	public final static int infobar_top_layout = 0x7f0e0176;
	
	public final static int infobar_top_index_textview = 0x7f0e0178;
	
	public final static int infobar_top_total_count_textview = 0x7f0e0179;
	
	public final static int infobar_top_select = 0x7f0e017b;
	
	public final static int image_select_layout = 0x7f0e017a;
	
	public final static int preload_imageview = 0x7f0e017d;
	
	public final static int index_display = 0x7f0e0177;
	
	public final static int progress_layout = 0x7f0e017e;
	
	public final static int progress_bar = 0x7f0e0124;
	
	public final static int title = 0x7f0e0186;
	
	public final static int image_name = 0x7f0e0187;
	
	public final static int image_size = 0x7f0e018b;
	
	public final static int image_resolution_title = 0x7f0e018c;
	
	public final static int image_resolution = 0x7f0e018d;
	
	public final static int infobar_bottom_layout = 0x7f0e013f;
	
	public final static int close_tooltip = 0x7f0e0141;
	
	public final static int tooltip_text = 0x7f0e0140;
	
	public final static int tooltip_arrow = 0x7f0e0142;
	
	public final static int layout_checkbox = 0x7f0e013a;
	
	public final static int entire_checkbox = 0x7f0e013b;
	
	public final static int listView = 0x7f0e013c;
	
	public final static int empty_view = 0x7f0e013d;
	
	public final static int empty_text = 0x7f0e013e;
	
	public final static int image = 0x7f0e0090;
	
	public final static int dummy = 0x7f0e0091;
	
	public final static int tooltip_layout = 0x7f0e008d;
	
	public final static int btn_action_layout = 0x7f0e019c;
	
	public final static int btn_action = 0x7f0e019d;
	
	public final static int btn_info = 0x7f0e017c;
	
	public final static int extra_info = 0x7f0e000a;
	
	public final static int view_pager = 0x7f0e0067;
	
	public final static int error_button = 0x7f0e0198;
	
	/**
	 * These four hold 0x7f0e0015 to 0x7f0e0018 but are declared out of that order. Because they
	 * are distinct compile-time constants, they can serve together as case labels in one switch. A
	 * new constant given a value already used by another label in the same switch would stop that
	 * switch from compiling, while elsewhere Java accepts the duplicate silently.
	 */
	public final static int image_progress_tag = 0x7f0e0018;
	
	public final static int image_loading_progress = 0x7f0e0016;
	
	public final static int image_preload_tag = 0x7f0e0017;
	
	public final static int image_filter_tag = 0x7f0e0015;
	
	public final static int root_view_id = 0x7f0e0028;
	
	public final static int safe_bitmap_tag = 0x7f0e0029;
	
	public final static int tag_activity_root_view = 0x7f0e002b;
	
	public final static int thk_background_color = 0x7f0e0037;
	
	public final static int thk_background_drawable = 0x7f0e0038;
	
	public final static int thk_image_drawable = 0x7f0e003b;
	
	/**
	 * The four values run from 0x7f0e003c to 0x7f0e003f in digit order, so the constant for digit
	 * N equals 0x7f0e003b plus N; for example, 3 gives 0x7f0e003e. 0x7f0e003b is itself the image
	 * drawable constant just above, so an off-by-one computation lands on another named value
	 * rather than failing. Nothing in the class enforces this spacing.
	 */
	public final static int thk_passcode_input1_on = 0x7f0e003c;
	
	public final static int thk_passcode_input2_on = 0x7f0e003d;
	
	public final static int thk_passcode_input3_on = 0x7f0e003e;
	
	public final static int thk_passcode_input4_on = 0x7f0e003f;
	
	public final static int thk_text_color = 0x7f0e0040;
	
	public final static int view_common = 0x7f0e0041;
	
	public final static int none = 0x7f0e0043;
	
	public final static int both = 0x7f0e0047;
	
	public final static int pullDownFromTop = 0x7f0e0048;
	
	public final static int pullUpFromBottom = 0x7f0e0049;
	
	public final static int refresh_iv = 0x7f0e0025;
	
	public final static int string_emoticon = 0x7f0e002a;
	
	public final static int close_button = 0x7f0e0253;
	
	/**
	 * This is 0x7f0e0139, one above the gallery title constant's 0x7f0e0138, even though the two
	 * are declared far apart. Neighbours by value have to be found by searching the values, not by
	 * reading nearby lines.
	 */
	public final static int chat_title = 0x7f0e0139;
	
	public final static int footer_divider = 0x7f0e03c1;
	
	public final static int footer_region = 0x7f0e03c2;
	
	public final static int footer_progress = 0x7f0e03c3;
	
	public final static int footer_padding = 0x7f0e03c4;
	
	public final static int header_region = 0x7f0e03c5;
	
	public final static int header_progress = 0x7f0e03c6;
	
	public final static int header_last_update_time = 0x7f0e03c7;
	
	public final static int header_divider = 0x7f0e03c8;
	
	public final static int progress_image = 0x7f0e0533;
	
	public final static int progress_text = 0x7f0e0534;
	
	public final static int error_mark = 0x7f0e0093;
	
	public final static int loading_text = 0x7f0e0532;
	
	public final static int passcode_prompt = 0x7f0e063f;
	
	public final static int passcode_desc = 0x7f0e0640;
	
	public final static int passcode_pass = 0x7f0e0641;
	
	/**
	 * These four take 0x7f0e0642 to 0x7f0e0645 in digit order. Together with the passcode
	 * background, prompt, description and pass constants, they belong to a run of
	 * passcode-prefixed values from 0x7f0e063e up to 0x7f0e0655.
	 */
	public final static int passcode_input1 = 0x7f0e0642;
	
	public final static int passcode_input2 = 0x7f0e0643;
	
	public final static int passcode_input3 = 0x7f0e0644;
	
	public final static int passcode_input4 = 0x7f0e0645;
	
	public final static int passcode_numpad_theme = 0x7f0e0646;
	
	/**
	 * Rows and buttons share one run of values, so the digit buttons are not evenly spaced.
	 * Buttons 1 to 3 take 0x7f0e0647 to 0x7f0e0649, this row constant takes the next value
	 * 0x7f0e064a, and buttons 4 to 6 follow from 0x7f0e064b. Adding one to the constant for button
	 * 3 therefore yields this row, not button 4. Button 0 comes after cancel, at 0x7f0e0654.
	 */
	public final static int passcode_numpad_row2 = 0x7f0e064a;
	
	public final static int passcode_btn1 = 0x7f0e0647;
	
	public final static int passcode_btn2 = 0x7f0e0648;
	
	public final static int passcode_btn3 = 0x7f0e0649;
	
	public final static int passcode_numpad_row3 = 0x7f0e064e;
	
	public final static int passcode_btn4 = 0x7f0e064b;
	
	public final static int passcode_btn5 = 0x7f0e064c;
	
	public final static int passcode_btn6 = 0x7f0e064d;
	
	public final static int passcode_numpad_row4 = 0x7f0e0652;
	
	public final static int passcode_btn7 = 0x7f0e064f;
	
	public final static int passcode_btn8 = 0x7f0e0650;
	
	public final static int passcode_btn9 = 0x7f0e0651;
	
	public final static int passcode_btn_cancel = 0x7f0e0653;
	
	public final static int passcode_btn0 = 0x7f0e0654;
	
	public final static int passcode_btn_del = 0x7f0e0655;
	
	public final static int safe_filter_button = 0x7f0e0531;
	
	public final static int safe_filter_error_text = 0x7f0e052f;
	
	public final static int temporary_error_text = 0x7f0e0530;
	
	public final static int expired_error_text = 0x7f0e052d;
	
	public final static int network_error_text = 0x7f0e052c;
	
	public final static int auth_error_text = 0x7f0e052e;
	
	public final static int common_dialog_image_view = 0x7f0e09b0;
	
	public final static int common_dialog_content_area = 0x7f0e09b2;
	
	/**
	 * This constant, the divider after it and the vertical divider further down hold values from
	 * 0x7f0e073d to 0x7f0e0740, although they share the common dialog prefix. The other common
	 * dialog constants lie between 0x7f0e09b0 and 0x7f0e09c4, so a shared prefix does not mean a
	 * shared value range.
	 */
	public final static int common_dialog_horizontal_buttons = 0x7f0e073e;
	
	public final static int common_dialog_btn_horizontal_divider = 0x7f0e0740;
	
	public final static int v2_common_dialog_button = 0x7f0e09bb;
	
	public final static int common_setting_button_container = 0x7f0e03b4;
	
	public final static int common_setting_button_subtext = 0x7f0e03b8;
	
	public final static int common_setting_button_more_arrow = 0x7f0e03c0;
	
	public final static int common_list_dialog_listview = 0x7f0e09c2;
	
	public final static int common_dialog_title_divider = 0x7f0e09c4;
	
	public final static int linecam_status_change_dialog_progress = 0x7f0e0853;
	
	public final static int folder = 0x7f0e0497;
	
	public final static int v3_common_dialog_button = 0x7f0e09c5;
	
	public final static int refresh_loading_layout = 0x7f0e0718;
	
	public final static int bottom_hidden = 0x7f0e0491;
	
	public final static int btn_album_text = 0x7f0e0493;
	
	public final static int btn_apps = 0x7f0e046b;
	
	public final static int btn_edit = 0x7f0e0086;
	
	public final static int btn_save = 0x7f0e0474;
	
	public final static int btn_save_album = 0x7f0e0476;
	
	public final static int btn_save_device = 0x7f0e0136;
	
	public final static int btn_share = 0x7f0e0083;
	
	public final static int cancel_button = 0x7f0e048e;
	
	public final static int common_dialog_btn_vertical_divider = 0x7f0e073d;
	
	public final static int common_dialog_cancel_btn = 0x7f0e09b5;
	
	public final static int common_dialog_checkbox = 0x7f0e09b4;
	
	public final static int common_dialog_content_text = 0x7f0e09b3;
	
	public final static int common_dialog_ok_btn = 0x7f0e09b6;
	
	public final static int common_dialog_title_text = 0x7f0e09b1;
	
	public final static int common_dialog_title_text_layout = 0x7f0e09c3;
	
	public final static int common_dialog_vertical_buttons_listview = 0x7f0e09b7;
	
	/**
	 * With the three setting button constants declared earlier, these fill every value from
	 * 0x7f0e03b4 to 0x7f0e03c0, thirteen in all. The header constants take 0x7f0e03a4 to
	 * 0x7f0e03b3 below them, and the footer and header region constants take 0x7f0e03c1 to
	 * 0x7f0e03c8 above. That whole run is occupied, so a new constant given a value inside it
	 * would share that value with an existing name.
	 */
	public final static int common_setting_button_alert_text = 0x7f0e03ba;
	
	public final static int common_setting_button_checkbox = 0x7f0e03bf;
	
	public final static int common_setting_button_count_text = 0x7f0e03b9;
	
	public final static int common_setting_button_delete_button = 0x7f0e03bd;
	
	public final static int common_setting_button_execute_button = 0x7f0e03bc;
	
	public final static int common_setting_button_loading = 0x7f0e03be;
	
	public final static int common_setting_button_new_mark = 0x7f0e03bb;
	
	public final static int common_setting_button_subtitle_text = 0x7f0e03b7;
	
	public final static int common_setting_button_text = 0x7f0e03b5;
	
	public final static int common_setting_button_vertical_sub_text = 0x7f0e03b6;
	
	public final static int croppedImage = 0x7f0e0478;
	
	public final static int debug_popup_close_btn = 0x7f0e0406;
	
	public final static int debug_popup_connection_warmup = 0x7f0e0405;
	
	public final static int debug_popup_legy_blacklist = 0x7f0e0402;
	
	public final static int debug_popup_legy_connection = 0x7f0e0403;
	
	public final static int debug_popup_operations = 0x7f0e0404;
	
	public final static int device_count = 0x7f0e0137;
	
	public final static int divider = 0x7f0e00af;
	
	public final static int filter_type = 0x7f0e000b;
	
	public final static int header = 0x7f0e0014;
	
	/**
	 * The left and right groups each take four consecutive values in the order layout, button,
	 * text, image: 0x7f0e0242 to 0x7f0e0245 and 0x7f0e0246 to 0x7f0e0249. So each right constant
	 * is its left counterpart plus 4. The middle group keeps that order but sits at 0x7f0e03ae to
	 * 0x7f0e03b1, so no single offset maps left to middle.
	 */
	public final static int header_left_button = 0x7f0e0243;
	
	public final static int header_left_button_img = 0x7f0e0245;
	
	public final static int header_left_button_layout = 0x7f0e0242;
	
	public final static int header_left_button_text = 0x7f0e0244;
	
	public final static int header_left_noti_count = 0x7f0e03a6;
	
	public final static int header_left_noti_new = 0x7f0e03a5;
	
	public final static int header_middle_button = 0x7f0e03af;
	
	public final static int header_middle_button_img = 0x7f0e03b1;
	
	public final static int header_middle_button_layout = 0x7f0e03ae;
	
	public final static int header_middle_button_text = 0x7f0e03b0;
	
	public final static int header_middle_noti_count = 0x7f0e03b3;
	
	public final static int header_middle_noti_new = 0x7f0e03b2;
	
	public final static int header_more_icon = 0x7f0e03ac;
	
	public final static int header_mute_icon = 0x7f0e03ad;
	
	public final static int header_right_button = 0x7f0e0247;
	
	public final static int header_right_button_img = 0x7f0e0249;
	
	public final static int header_right_button_layout = 0x7f0e0246;
	
	public final static int header_right_button_text = 0x7f0e0248;
	
	public final static int header_right_noti_count = 0x7f0e03a8;
	
	public final static int header_right_noti_new = 0x7f0e03a7;
	
	public final static int header_root = 0x7f0e03a4;
	
	public final static int header_title = 0x7f0e0240;
	
	public final static int header_title_count = 0x7f0e03ab;
	
	public final static int header_title_left_image = 0x7f0e03aa;
	
	public final static int header_top_layout = 0x7f0e03a9;
	
	public final static int header_updating = 0x7f0e054e;
	
	public final static int layout_root = 0x7f0e073a;
	
	public final static int network_status_bar_text = 0x7f0e0624;
	
	public final static int passcode_bg = 0x7f0e063e;
	
	public final static int refresh_loading_progress = 0x7f0e00b0;
	
	public final static int webView = 0x7f0e049b;

	/**
	 * Unlike the literals above, these eight copy fields of the R.id class they name, so they hold
	 * whatever values that class defines. If those fields are final and set by constant
	 * expressions, these are compile-time constants too and are inlined into callers. Otherwise
	 * they are assigned when this class is initialised and cannot be used as switch case labels.
	 */
	public final static int channel_browser_fullscreen_wrapper = jp.quatenex.line.android.R.id.channel_browser_fullscreen_wrapper;
	public final static int channel_browser_normal_screen_wrapper = jp.quatenex.line.android.R.id.channel_browser_normal_screen_wrapper;
	public final static int channel_header = jp.quatenex.line.android.R.id.channel_header;
	public final static int channel_loading = jp.quatenex.line.android.R.id.channel_loading;
	public final static int channel_urlinput = jp.quatenex.line.android.R.id.channel_urlinput;
	public final static int channel_webview_parent = jp.quatenex.line.android.R.id.channel_webview_parent;
	public final static int progress = jp.quatenex.line.android.R.id.progress;
	public final static int url_input = jp.quatenex.line.android.R.id.url_input;
}
