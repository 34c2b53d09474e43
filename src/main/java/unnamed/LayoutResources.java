/*
 * Gathers integer identifiers as public static final int literals in a final class with no methods
 * or state, each a compile-time constant inlined into the classes that read it. Every value shares
 * the upper half 0x7f03, set apart from the 0x7f0e values of the identifier class alongside. Some
 * literals use upper-case hex digits, which Java reads the same as lower-case.
 */
package unnamed;

public final class LayoutResources {

	public static final int common_setting_button = 0x7f0300d3;
	
	public static final int passcode_input = 0x7f030181;
	
	public static final int v3_common_dialog = 0x7f030275;

	public static final int simple_progress_dialog = 0x7f030212;

	public static final int setting_subtitle_textview = 0x7f0301de;
	
	/**
	 * The gallery-prefixed constants, here and scattered through the rest of the class, take every
	 * value from 0x7f0300f3 to 0x7f03010a, twenty-four in all. Their declaration order is
	 * unrelated to their numeric order: this one is 0x7f030100 while the next is 0x7f0300f9.
	 */
	public static final int gallery_screen_folder_main = 0x7f030100;

	public static final int gallery_filter_item_layout = 0x7f0300f9;
	
	public static final int gallery_screen_image_end_chat_room_fragment = 0x7f030104;
	
	public static final int gallery_filter_linecamera_layout = 0x7f0300fa;
	
	public static final int gallery_list_item_folder = 0x7f0300fc;
	
	public static final int gallery_screen_image_end = 0x7f030102;
	
	public static final int gallery_screen_image_end_fragment = 0x7f030105;
	
	public static final int v3_common_dialog_vertical_button = 0x7f030276;
	
	public static final int gallery_screen_line_gallery = 0x7f030106;
	
	public static final int image_end_fail = 0x7f030136;
	
	public static final int image_end_progress = 0x7f030137;
	
	public static final int gallery_screen_image_end_chat_room = 0x7f030103;

	public static final int gallery_screen_folder_main_chat_room = 0x7f030101;

	public static final int setting_category_textview = 0x7f0301dd;

	public static final int gallery_screen_photo_info_chat_room = 0x7f030108;

	public static final int gallery_screen_photo_info = 0x7f030107;
	
	public static final int gallery_crop_test = 0x7f0300f7;
	
	public static final int gallery_list_image_count_footer = 0x7f0300fb;

	public static final int gallery_download_status_viewer = 0x7f0300f8;

	public static final int gallery_list_item_image = 0x7f0300fd;
	
	public static final int gallery_list_item_image_layout = 0x7f0300ff;

	public static final int gallery_screen_test = 0x7f030109;
	
	public static final int gallery_list_item_image_in_chat = 0x7f0300fe;

	public static final int network_status_bar = 0x7f03017a;

	/**
	 * The upper-case digits here and in the next three lines make no difference, since 0x7F0300D7
	 * equals 0x7f0300d7. These four hold 0x7f0300d5 to 0x7f0300d8, close to the common header at
	 * 0x7f0300d2 and the setting button at 0x7f0300d3.
	 */
	public static final int commonlist_header = 0x7F0300D7;

	public static final int cropimage = 0x7F0300D8;

	public static final int commonlist_edge = 0x7F0300D5;
	
	public static final int commonlist_footer = 0x7F0300D6;

	public static final int common_header = 0x7f0300d2;

	public static final int debug_popup_window = 0x7f0300e3;

	public static final int gallery_bottom_action_bar = 0x7f0300f3;

	public static final int gallery_bottom_action_bar_chat_room = 0x7f0300f4;

	public static final int gallery_bottom_action_bar_chat_room_list = 0x7f0300f5;

	public static final int gallery_bottom_action_bar_chat_selected_mode = 0x7f0300f6;

	public static final int gallery_screen_webview_safe_filter = 0x7f03010a;

	public static final int listview_loading = 0x7f030147;

	public static final int refresh_footer_loading_progress_cafe_home = 0x7f0301ab;

	public static final int refresh_footer_main_ex = 0x7f0301ac;

	public static final int v2_common_dialog = 0x7f03026e;

	public static final int v2_common_dialog_vertical_button = 0x7f030270;

	public static final int v3_common_checked_list_dialog = 0x7f030273;

	public static final int v3_common_checked_list_dialog_item = 0x7f030274;
}
