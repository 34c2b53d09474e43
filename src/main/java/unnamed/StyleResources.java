/*
 * Defines integer identifiers as public static final int literals in a final class with no
 * methods, state or call order, each a compile-time constant copied into the code that reads it.
 * Every value shares the upper half 0x7f0b, and the class mixes lower-case and upper-case hex
 * digits, which Java treats alike. Declaration order does not follow value: the first constant is
 * 0x7f0b005b and the second is 0x7f0b005a.
 */
package unnamed;

public final class StyleResources {

	/**
	 * The dialog text constants spread over this class hold the consecutive values 0x7f0b0059 to
	 * 0x7f0b005d, and commonFont takes 0x7f0b0057 nearby. A new constant reusing any of these
	 * would leave two names sharing one value.
	 */
	public static final int dialogNegativeButtonText = 0x7f0b005b;
	
	public static final int dialogMessageText = 0x7f0b005a;
	
	public static final int v2_shadow_down_67 = 0x7f0b00a3;
	
	public static final int Theme_NoTitleBarNoOverlayTransparent = 0x7f0b0048;
	
	public static final int Theme_NoTitleBarNoOverlay = 0x7f0b0047;

	public static final int TransparentDialog = 0x7f0b004c;

	public static final int changeableMessageDialog = 0x7f0b0055;

	public static final int dialogTitleText = 0x7f0b005d;
	
	public static final int dialogButtonText = 0x7f0b0059;

	public static final int dialogPositiveButtonText = 0x7f0b005c;
	
	public static final int photoFailViewMessage = 0x7f0b0067;

	public static final int photoFailViewButton = 0x7f0b0066;

	public static final int commonFont = 0x7f0b0057;

	public static final int setting_input_box = 0x7f0b007e;
	
	public static final int setting_check_box = 0x7f0b007d;

	public static final int SettingDescriptionText = 0x7f0b0035;

	public static final int SettingCategoryText = 0x7f0b0034;

	public static final int Animations_PopDownMenu = 0x7F0B0005;

	public static final int Animations_PopDownMenu_Center = 0x7F0B0006;

	public static final int v2_add_friend_top_button_text = 0x7F0B008B;

	public static final int Dialog_NotCloseOnTouchOutside = 0x7F0B0001;

	public static final int Animations = 0x7f0b0004;

	/**
	 * The v2 common button constants, declared in no numeric order, fill every value from
	 * 0x7f0b008e to 0x7f0b009c, fifteen in all. The badge constant sits just before them at
	 * 0x7f0b008d.
	 */
	public static final int v2_common_button_popup_green = 0x7f0b0099;
	
	public static final int v2_common_button_bottom = 0x7f0b0093;

	public static final int v2_common_button_bottom_green = 0x7f0b0095;

	public static final int v2_common_badge_num_red = 0x7f0b008d;

	public static final int v2_common_popup_text_content = 0x7f0b009d;

	public static final int v2_common_popup_text_title = 0x7f0b009e;
	
	public static final int v2_add_friend_bottom_button_text = 0x7f0b008a;
	
	public static final int v2_common_button_big_red = 0x7f0b0091;

	public static final int v2_common_button_bottom_red = 0x7f0b0097;

	public static final int v2_common_button_bottom_grey = 0x7f0b0096;

	public static final int v2_common_button_big = 0x7f0b008e;

	public static final int v2_common_button_popup_grey = 0x7f0b009a;
	public static final int v2_popup_button_text = 0x7f0b00a0;

	public static final int v2_common_button_big_green = 0x7f0b008f;
	
	public static final int v2_common_button_big_grey = 0x7f0b0090;

	public static final int v2_common_button_bottom_bg = 0x7f0b0094;

	public static final int v2_common_button_list_red = 0x7f0b0098;

	public static final int v2_common_button_round_grey = 0x7f0b009b;
	
	public static final int v2_common_button_big_white = 0x7f0b0092;

	public static final int v2_common_button_search_cancel = 0x7f0b009c;

	public static final int TextViewStyle = 0x7F0B0044;

	public static final int CommonTitleBarText = 0x7F0B000D;

	public static final int TransparentActivity = 0x7F0B004B;

	public static final int CommonTitleBarButton = 0x7F0B000C;
}
