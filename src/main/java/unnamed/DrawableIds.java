/*
 * Holds a flat table of named int constants that other code reads as identifiers for drawable
 * images; there are no methods and no mutable state, so the class's whole contract is the mapping
 * from each name to its number. Every field except the last two is a static final int set from a
 * hex literal whose upper 16 bits are 0x7f02 and whose lower 16 bits differ from field to field.
 * Such fields are compile-time constants, so Java copies their values into each class that reads
 * them. The last two fields take their values from an R.drawable class in another package, so that
 * class, not this one, decides them.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers read values
 * through the class name and never need an instance. Because each field is a plain int, the
 * compiler cannot tell one of these identifiers from any other int. Passing the wrong constant, or
 * an unrelated number, where one of them is expected still compiles.
 */
public final class DrawableIds {

	/**
	 * Values are not contiguous across the table. al_bg_popup_01 and al_bg_popup_02 are 0x7f020011
	 * and 0x7f020012, one apart, but the next field, bg_bottom, jumps to 0x7f02009c. Code should
	 * look each value up by its field name. Arithmetic on a neighbouring value is only reliable
	 * inside runs this table shows to be consecutive.
	 */
	public static final int al_bg_popup_01 = 0x7f020011;

	public static final int al_bg_popup_02 = 0x7f020012;

	/**
	 * Since this literal is inlined into every class that reads bg_bottom, changing it here does
	 * not change the number used by callers compiled earlier. They keep the old 0x7f02009c until
	 * they are recompiled against this class.
	 */
	public static final int bg_bottom = 0x7f02009c;

	/**
	 * The three passlock backgrounds form a consecutive run, 0x7f0200b2, 0x7f0200b3 and
	 * 0x7f0200b4, in the same order as they are declared.
	 */
	public static final int bg_passlock = 0x7f0200b2;

	public static final int bg_passlock_code = 0x7f0200b3;

	public static final int bg_passlock_number = 0x7f0200b4;

	/**
	 * bt_tooltip_01 and its pressed variant, 0x7f0200d3 and 0x7f0200d4, sit directly below the
	 * btn_ run that starts at 0x7f0200d5.
	 */
	public static final int bt_tooltip_01 = 0x7f0200d3;

	public static final int bt_tooltip_01_pressed = 0x7f0200d4;

	/**
	 * The btn_01 to btn_05 fields fill 0x7f0200d5 through 0x7f0200e1 with no gap, but each number
	 * carries a different set of variants, so the stride is not fixed. For example, btn_02
	 * (0x7f0200d7) to btn_03 (0x7f0200da) is 3, while btn_03 to btn_04 (0x7f0200dc) is 2.
	 */
	public static final int btn_01 = 0x7f0200d5;

	public static final int btn_01_02 = 0x7f0200d6;

	public static final int btn_02 = 0x7f0200d7;

	public static final int btn_02_dimmed = 0x7f0200d8;

	public static final int btn_02_press = 0x7f0200d9;

	public static final int btn_03 = 0x7f0200da;

	public static final int btn_03_press = 0x7f0200db;

	public static final int btn_04 = 0x7f0200dc;

	public static final int btn_04_disabled = 0x7f0200dd;

	public static final int btn_04_press = 0x7f0200de;

	public static final int btn_05 = 0x7f0200df;

	public static final int btn_05_disabled = 0x7f0200e0;

	public static final int btn_05_press = 0x7f0200e1;

	/**
	 * The bottom buttons run 0x7f0200e7 to 0x7f0200ea, and each pressed variant is exactly one
	 * above its plain button.
	 */
	public static final int btn_bottom_01 = 0x7f0200e7;

	public static final int btn_bottom_01_press = 0x7f0200e8;

	public static final int btn_bottom_02 = 0x7f0200e9;

	public static final int btn_bottom_02_press = 0x7f0200ea;

	public static final int btn_close = 0x7f0200f4;

	public static final int btn_loading_close = 0x7f020102;

	public static final int btn_passlock_code = 0x7f020108;

	public static final int btn_passlock_code_inputed = 0x7f020109;

	/**
	 * Only digits 0 to 6 have a _bg field, each one above its digit. Because of that,
	 * btn_passlock_num_0 + 2n gives the right digit only for n from 0 to 7. Tracing n = 8 gives
	 * 0x7f02010a + 16 = 0x7f02011a, which is btn_passlock_num_9, not num_8 (0x7f020119). Look
	 * digits up by name or through a table instead.
	 */
	public static final int btn_passlock_num_0 = 0x7f02010a;

	public static final int btn_passlock_num_0_bg = 0x7f02010b;

	public static final int btn_passlock_num_1 = 0x7f02010c;

	public static final int btn_passlock_num_1_bg = 0x7f02010d;

	public static final int btn_passlock_num_2 = 0x7f02010e;

	public static final int btn_passlock_num_2_bg = 0x7f02010f;

	public static final int btn_passlock_num_3 = 0x7f020110;

	public static final int btn_passlock_num_3_bg = 0x7f020111;

	public static final int btn_passlock_num_4 = 0x7f020112;

	public static final int btn_passlock_num_4_bg = 0x7f020113;

	public static final int btn_passlock_num_5 = 0x7f020114;

	public static final int btn_passlock_num_5_bg = 0x7f020115;

	public static final int btn_passlock_num_6 = 0x7f020116;

	public static final int btn_passlock_num_6_bg = 0x7f020117;

	public static final int btn_passlock_num_7 = 0x7f020118;

	/**
	 * Digits 7, 8 and 9 are consecutive, 0x7f020118, 0x7f020119 and 0x7f02011a, with no _bg
	 * entries between them, unlike digits 0 to 6.
	 */
	public static final int btn_passlock_num_8 = 0x7f020119;

	public static final int btn_passlock_num_9 = 0x7f02011a;

	/**
	 * Cancel and delete each have a _bg field one above them, continuing the passlock run up to
	 * 0x7f02011e.
	 */
	public static final int btn_passlock_num_cancel = 0x7f02011b;

	public static final int btn_passlock_num_cancel_bg = 0x7f02011c;

	public static final int btn_passlock_num_del = 0x7f02011d;

	public static final int btn_passlock_num_del_bg = 0x7f02011e;

	public static final int btn_regi_01 = 0x7f020122;

	/**
	 * The setting-list fields run from 0x7f020132 to 0x7f02013e, except 0x7f020137. No field here
	 * has that value, so btn_setting_list_default (0x7f020136) is followed directly by
	 * btn_setting_list_middle at 0x7f020138.
	 */
	public static final int btn_setting_list = 0x7f020132;

	public static final int btn_setting_list_bottom = 0x7f020133;

	public static final int btn_setting_list_bottom_default = 0x7f020134;

	public static final int btn_setting_list_bottom_pressed = 0x7f020135;

	public static final int btn_setting_list_default = 0x7f020136;

	public static final int btn_setting_list_middle = 0x7f020138;

	public static final int btn_setting_list_middle_default = 0x7f020139;

	public static final int btn_setting_list_middle_pressed = 0x7f02013a;

	public static final int btn_setting_list_pressed = 0x7f02013b;

	public static final int btn_setting_list_top = 0x7f02013c;

	public static final int btn_setting_list_top_default = 0x7f02013d;

	public static final int btn_setting_list_top_pressed = 0x7f02013e;

	public static final int camera_effect_filter = 0x7f02015a;

	public static final int camera_effect_filter_tab = 0x7f02015b;

	public static final int chat_attach_top_bg = 0x7f020172;

	public static final int chat_header_mute = 0x7f02017a;

	public static final int chat_send_btn_text_color = 0x7f020195;

	public static final int chatroom_image_end_progressbar = 0x7f0201b4;

	/**
	 * The check fields run consecutively from 0x7f0201b5 to 0x7f0201b9, then skip to check_number
	 * at 0x7f0201bc and check_select at 0x7f0201bd.
	 */
	public static final int check_02_after = 0x7f0201b5;

	public static final int check_02_b4 = 0x7f0201b6;

	public static final int check_after = 0x7f0201b7;

	public static final int check_b4 = 0x7f0201b8;

	public static final int check_icon_android = 0x7f0201b9;

	public static final int check_number = 0x7f0201bc;

	public static final int check_select = 0x7f0201bd;

	/**
	 * The fifteen common_st_ fields occupy 0x7f0201e7 through 0x7f0201f5 without a gap, and their
	 * alphabetical order matches their value order. For example, the seventh name,
	 * common_st_firstchat, is 0x7f0201e7 + 6 = 0x7f0201ed.
	 */
	public static final int common_st_allbuddy = 0x7f0201e7;

	public static final int common_st_authfail = 0x7f0201e8;

	public static final int common_st_coinzero = 0x7f0201e9;

	public static final int common_st_delete = 0x7f0201ea;

	public static final int common_st_error = 0x7f0201eb;

	public static final int common_st_find = 0x7f0201ec;

	public static final int common_st_firstchat = 0x7f0201ed;

	public static final int common_st_mente = 0x7f0201ee;

	public static final int common_st_nobuddy = 0x7f0201ef;

	public static final int common_st_noevent = 0x7f0201f0;

	public static final int common_st_nofriends = 0x7f0201f1;

	public static final int common_st_propose = 0x7f0201f2;

	public static final int common_st_reginew = 0x7f0201f3;

	public static final int common_st_stickergo = 0x7f0201f4;

	public static final int common_st_welcome = 0x7f0201f5;

	/**
	 * The two crop scale buttons are consecutive, 0x7f0201f9 and 0x7f0201fa.
	 */
	public static final int crop_btn_scale01 = 0x7f0201f9;

	public static final int crop_btn_scale02 = 0x7f0201fa;

	/**
	 * The divide_ and edit_icon fields form one unbroken run from 0x7f020202 to 0x7f02020a.
	 */
	public static final int divide_bg = 0x7f020202;

	public static final int divide_title_02 = 0x7f020203;

	public static final int divide_title_02_re = 0x7f020204;

	public static final int divide_title_line = 0x7f020205;

	public static final int divide_title_shadow = 0x7f020206;

	public static final int edit_icon = 0x7f020207;

	public static final int edit_icon_disabled = 0x7f020208;

	public static final int edit_icon_light = 0x7f020209;

	public static final int edit_icon_nomal = 0x7f02020a;

	/**
	 * For n from 1 to 9, emoji_w_00n equals 0x7f020211 + n. For example, n = 5 gives 0x7f020216,
	 * the value of emoji_w_005. There is no field for n = 0 or above 9, so the formula must not be
	 * used outside that range.
	 */
	public static final int emoji_w_001 = 0x7f020212;

	public static final int emoji_w_002 = 0x7f020213;

	public static final int emoji_w_003 = 0x7f020214;

	public static final int emoji_w_004 = 0x7f020215;

	public static final int emoji_w_005 = 0x7f020216;

	public static final int emoji_w_006 = 0x7f020217;

	public static final int emoji_w_007 = 0x7f020218;

	public static final int emoji_w_008 = 0x7f020219;

	public static final int emoji_w_009 = 0x7f02021a;

	/**
	 * error_bt, its pressed variant and error_icon are consecutive, 0x7f020222 to 0x7f020224.
	 */
	public static final int error_bt = 0x7f020222;

	public static final int error_bt_press = 0x7f020223;

	public static final int error_icon = 0x7f020224;

	public static final int gallery_alert_icon_progress = 0x7f020238;

	public static final int gallery_ic_camera_aillis = 0x7f020239;

	public static final int gallery_progress = 0x7f02023a;

	public static final int go_icon = 0x7f020245;

	public static final int gr_top_bt = 0x7f020294;

	public static final int gr_top_bt_press = 0x7f020295;

	/**
	 * The header_ fields from header_button_blue_bg to header_icon_write_pressed fill 0x7f0202a5
	 * through 0x7f0202cc, forty values with no gap. Each icon has its own set of variants (some
	 * add _on, _open or _close), so no fixed stride finds an icon's pressed form from its plain
	 * one.
	 */
	public static final int header_button_blue_bg = 0x7f0202a5;

	public static final int header_button_gray_bg = 0x7f0202a6;

	public static final int header_button_green_bg = 0x7f0202a7;

	public static final int header_cancel = 0x7f0202a8;

	public static final int header_icon_add_friends = 0x7f0202a9;

	public static final int header_icon_add_friends_pressed = 0x7f0202aa;

	public static final int header_icon_chat = 0x7f0202ab;

	public static final int header_icon_chat_pressed = 0x7f0202ac;

	public static final int header_icon_create_group = 0x7f0202ad;

	public static final int header_icon_create_group_pressed = 0x7f0202ae;

	public static final int header_icon_dashboard = 0x7f0202af;

	public static final int header_icon_dashboard_on = 0x7f0202b0;

	public static final int header_icon_dashboard_pressed = 0x7f0202b1;

	public static final int header_icon_etc = 0x7f0202b2;

	public static final int header_icon_etc_close = 0x7f0202b3;

	public static final int header_icon_etc_close_pressed = 0x7f0202b4;

	public static final int header_icon_etc_open = 0x7f0202b5;

	public static final int header_icon_etc_open_pressed = 0x7f0202b6;

	public static final int header_icon_etc_pressed = 0x7f0202b7;

	public static final int header_icon_groupboard = 0x7f0202b8;

	public static final int header_icon_groupboard_pressed = 0x7f0202b9;

	public static final int header_icon_home = 0x7f0202ba;

	public static final int header_icon_home_pressed = 0x7f0202bb;

	public static final int header_icon_invite = 0x7f0202bc;

	public static final int header_icon_invite_pressed = 0x7f0202bd;

	public static final int header_icon_more_down = 0x7f0202be;

	public static final int header_icon_more_up = 0x7f0202bf;

	public static final int header_icon_mysticker = 0x7f0202c0;

	public static final int header_icon_mysticker_pressed = 0x7f0202c1;

	public static final int header_icon_noti = 0x7f0202c2;

	public static final int header_icon_noti_on = 0x7f0202c3;

	public static final int header_icon_noti_pressed = 0x7f0202c4;

	public static final int header_icon_search = 0x7f0202c5;

	public static final int header_icon_search_pressed = 0x7f0202c6;

	public static final int header_icon_setting = 0x7f0202c7;

	public static final int header_icon_setting_pressed = 0x7f0202c8;

	public static final int header_icon_share = 0x7f0202c9;

	public static final int header_icon_share_pressed = 0x7f0202ca;

	public static final int header_icon_write = 0x7f0202cb;

	public static final int header_icon_write_pressed = 0x7f0202cc;

	/**
	 * From here the values skip around: ic_refresh is 0x7f0202de, ic_searchbar_bt starts at
	 * 0x7f0202e0, and ico_private_toptitle_lock jumps to 0x7f020308.
	 */
	public static final int ic_refresh = 0x7f0202de;

	public static final int ic_searchbar_bt = 0x7f0202e0;

	public static final int ic_searchbar_bt_press = 0x7f0202e1;

	public static final int ico_private_toptitle_lock = 0x7f020308;

	public static final int icon_album = 0x7f02030b;

	public static final int icon_album_imgsave = 0x7f02030e;

	public static final int icon_apps = 0x7f020318;

	public static final int icon_camera = 0x7f020319;

	public static final int icon_etc_disabled = 0x7f020325;

	/**
	 * The four gallery movie icons are consecutive, 0x7f020333 to 0x7f020336, with the movie pair
	 * first and the snapmovie pair after.
	 */
	public static final int icon_ga_movie_01 = 0x7f020333;

	public static final int icon_ga_movie_02 = 0x7f020334;

	public static final int icon_ga_snapmovie_01 = 0x7f020335;

	public static final int icon_ga_snapmovie_02 = 0x7f020336;

	public static final int icon_loadfailed_large = 0x7f02033d;

	public static final int icon_loadfailed_small = 0x7f02033e;

	public static final int icon_networkerror_close = 0x7f020341;

	public static final int icon_networkerror_failure = 0x7f020342;

	/**
	 * The photoedit02 icon and its two tab variants are consecutive, 0x7f020347 to 0x7f020349, and
	 * icon_photoedit03 follows at 0x7f02034a.
	 */
	public static final int icon_photoedit02 = 0x7f020347;

	public static final int icon_photoedit02_tab = 0x7f020348;

	public static final int icon_photoedit02_tab02 = 0x7f020349;

	public static final int icon_photoedit03 = 0x7f02034a;

	public static final int icon_rotate = 0x7f020350;

	public static final int icon_rotate_tab = 0x7f020351;

	public static final int img_album_tooltip_02_1 = 0x7f020374;

	public static final int img_album_tooltip_02_2 = 0x7f020375;

	public static final int img_balloon_seeall_01 = 0x7f020377;

	public static final int img_balloon_seeall_02 = 0x7f020378;

	public static final int img_loading_bar = 0x7f020393;

	public static final int img_loading_bar_bg = 0x7f020394;

	public static final int img_number_bg = 0x7f020396;

	public static final int img_photo_expired = 0x7f020399;

	public static final int img_progress = 0x7f02039c;

	public static final int img_progress_bg = 0x7f02039d;

	public static final int img_topbar_bg = 0x7f0203a5;

	/**
	 * The info_ fields and the three infotable backgrounds run without a gap from 0x7f0203a7 to
	 * 0x7f0203b0.
	 */
	public static final int info_br_bt = 0x7f0203a7;

	public static final int info_br_bt_press = 0x7f0203a8;

	public static final int info_chat = 0x7f0203a9;

	public static final int info_chat_2 = 0x7f0203aa;

	public static final int info_friends = 0x7f0203ab;

	public static final int info_icon = 0x7f0203ac;

	public static final int info_icon_press = 0x7f0203ad;

	public static final int infotable_bg01 = 0x7f0203ae;

	public static final int infotable_bg02 = 0x7f0203af;

	public static final int infotable_bg03 = 0x7f0203b0;

	/**
	 * The eleven line_popup_bg02 fields are consecutive, 0x7f0203d8 through 0x7f0203e2, and each
	 * press variant is one above its normal variant.
	 */
	public static final int line_popup_bg02 = 0x7f0203d8;

	public static final int line_popup_bg02_mid_normal = 0x7f0203d9;

	public static final int line_popup_bg02_mid_press = 0x7f0203da;

	public static final int line_popup_bg02_onebtn_normal = 0x7f0203db;

	public static final int line_popup_bg02_onebtn_press = 0x7f0203dc;

	public static final int line_popup_bg02_top_normal = 0x7f0203dd;

	public static final int line_popup_bg02_top_press = 0x7f0203de;

	public static final int line_popup_bg02_twobtn_left_normal = 0x7f0203df;

	public static final int line_popup_bg02_twobtn_left_press = 0x7f0203e0;

	public static final int line_popup_bg02_twobtn_right_normal = 0x7f0203e1;

	public static final int line_popup_bg02_twobtn_right_press = 0x7f0203e2;

	public static final int list_icon = 0x7f02041a;

	public static final int list_icon_press = 0x7f02041b;

	/**
	 * The list_play fields are consecutive, 0x7f020425 to 0x7f020427.
	 */
	public static final int list_play = 0x7f020425;

	public static final int list_play_after = 0x7f020426;

	public static final int list_play_after_press = 0x7f020427;

	public static final int menu_icon_album = 0x7f02044b;

	public static final int menu_icon_delete = 0x7f02044e;

	public static final int menu_icon_delete_album = 0x7f02044f;

	public static final int menu_icon_home_hdpi = 0x7f020455;

	/**
	 * Declaration order has no effect in Java, and here it differs from value order.
	 * menu_icon_chatroom_hdpi is declared after menu_icon_home_hdpi (0x7f020455), yet its value
	 * 0x7f02044c lies between menu_icon_album (0x7f02044b) and menu_icon_delete (0x7f02044e).
	 */
	public static final int menu_icon_chatroom_hdpi = 0x7f02044c;

	public static final int menu_icon_note_hdpi = 0x7f02045a;

	public static final int menu_icon_share_hdpi = 0x7f020460;

	public static final int more_noti_new = 0x7f02046d;

	/**
	 * The navigation fields run 0x7f02047a to 0x7f02047f, and n_topbar_bg follows at 0x7f020480.
	 * There is no bt_03 field, so the number in a name does not map to an offset: bt_04 is only
	 * two above bt_02.
	 */
	public static final int n_navigation_bt_01 = 0x7f02047a;

	public static final int n_navigation_bt_01tap = 0x7f02047b;

	public static final int n_navigation_bt_02 = 0x7f02047c;

	public static final int n_navigation_bt_02tap = 0x7f02047d;

	public static final int n_navigation_bt_04 = 0x7f02047e;

	public static final int n_navigation_bt_04tap = 0x7f02047f;

	public static final int n_topbar_bg = 0x7f020480;

	/**
	 * For n from 1 to 9, pass_bt_bgNN equals 0x7f0204a9 + n; for example, n = 9 gives 0x7f0204b2.
	 * The shared pressed background follows at 0x7f0204b3.
	 */
	public static final int pass_bt_bg01 = 0x7f0204aa;

	public static final int pass_bt_bg02 = 0x7f0204ab;

	public static final int pass_bt_bg03 = 0x7f0204ac;

	public static final int pass_bt_bg04 = 0x7f0204ad;

	public static final int pass_bt_bg05 = 0x7f0204ae;

	public static final int pass_bt_bg06 = 0x7f0204af;

	public static final int pass_bt_bg07 = 0x7f0204b0;

	public static final int pass_bt_bg08 = 0x7f0204b1;

	public static final int pass_bt_bg09 = 0x7f0204b2;

	public static final int pass_bt_bg_press = 0x7f0204b3;

	/**
	 * For n from 1 to 12, pass_numberNN equals 0x7f0204b3 + n. For example, n = 12 gives
	 * 0x7f0204bf, the value of pass_number12. The run starts right after pass_bt_bg_press, so n =
	 * 0 would land on that field rather than on a number.
	 */
	public static final int pass_number01 = 0x7f0204b4;

	public static final int pass_number02 = 0x7f0204b5;

	public static final int pass_number03 = 0x7f0204b6;

	public static final int pass_number04 = 0x7f0204b7;

	public static final int pass_number05 = 0x7f0204b8;

	public static final int pass_number06 = 0x7f0204b9;

	public static final int pass_number07 = 0x7f0204ba;

	public static final int pass_number08 = 0x7f0204bb;

	public static final int pass_number09 = 0x7f0204bc;

	public static final int pass_number10 = 0x7f0204bd;

	public static final int pass_number11 = 0x7f0204be;

	public static final int pass_number12 = 0x7f0204bf;

	public static final int photoedit_pressed = 0x7f0204c6;

	/**
	 * The eight photoview_filter fields are consecutive, 0x7f0204c9 to 0x7f0204d0.
	 */
	public static final int photoview_filter_arrow = 0x7f0204c9;

	public static final int photoview_filter_banner01 = 0x7f0204ca;

	public static final int photoview_filter_banner02 = 0x7f0204cb;

	public static final int photoview_filter_banner03 = 0x7f0204cc;

	public static final int photoview_filter_bg = 0x7f0204cd;

	public static final int photoview_filter_thumb_mask = 0x7f0204ce;

	public static final int photoview_filter_thumb_select = 0x7f0204cf;

	public static final int photoview_filter_yline = 0x7f0204d0;

	/**
	 * The popup button and checkbox fields run 0x7f0204d7 to 0x7f0204df. popup_text_bg then jumps
	 * to 0x7f0204ea.
	 */
	public static final int popup_btn01 = 0x7f0204d7;

	public static final int popup_btn01_disabled = 0x7f0204d8;

	public static final int popup_btn01_pressed = 0x7f0204d9;

	public static final int popup_btn02 = 0x7f0204da;

	public static final int popup_btn02_pressed = 0x7f0204db;

	public static final int popup_btn_bg = 0x7f0204dc;

	public static final int popup_checkbox_off = 0x7f0204dd;

	public static final int popup_checkbox_on = 0x7f0204de;

	public static final int popup_ic_check = 0x7f0204df;

	public static final int popup_text_bg = 0x7f0204ea;

	public static final int popup_title_bg = 0x7f0204eb;

	public static final int progress_circle_blue = 0x7f0204f3;

	/**
	 * The eight pull_to_refresh fields fill 0x7f0204f7 through 0x7f0204fe: first the two arrows,
	 * then the two indicator backgrounds, then the slide-in and slide-out pairs.
	 */
	public static final int pull_to_refresh_arrow_down = 0x7f0204f7;

	public static final int pull_to_refresh_arrow_up = 0x7f0204f8;

	public static final int pull_to_refresh_indicator_bg_bottom = 0x7f0204f9;

	public static final int pull_to_refresh_indicator_bg_top = 0x7f0204fa;

	public static final int pull_to_refresh_slide_in_from_bottom = 0x7f0204fb;

	public static final int pull_to_refresh_slide_in_from_top = 0x7f0204fc;

	public static final int pull_to_refresh_slide_out_to_bottom = 0x7f0204fd;

	public static final int pull_to_refresh_slide_out_to_top = 0x7f0204fe;

	/**
	 * The regi_ fields are not consecutive apart from the check pair, 0x7f020516 and 0x7f020517.
	 */
	public static final int regi_check_off = 0x7f020516;

	public static final int regi_check_on = 0x7f020517;

	public static final int regi_popup_icon = 0x7f02051f;

	public static final int regi_terms_box_02 = 0x7f020525;

	/**
	 * selector_bt_tooltip_01 and selector_btn_02 to selector_btn_05 are consecutive, 0x7f020551 to
	 * 0x7f020555. No selector_btn_01 field is declared, although btn_01 is.
	 */
	public static final int selector_bt_tooltip_01 = 0x7f020551;

	public static final int selector_btn_02 = 0x7f020552;

	public static final int selector_btn_03 = 0x7f020553;

	public static final int selector_btn_04 = 0x7f020554;

	public static final int selector_btn_05 = 0x7f020555;

	/**
	 * After selector_btn_05 the selector values jump to 0x7f02058a, so the selector_ fields as a
	 * group cannot be reached by offset from one another.
	 */
	public static final int selector_choose_sound_btn = 0x7f02058a;

	public static final int selector_common_checkbox = 0x7f02058e;

	public static final int selector_dialog_checkbox = 0x7f020593;

	public static final int selector_dialog_negative_button = 0x7f020594;

	public static final int selector_dialog_positive_button = 0x7f020595;

	public static final int selector_edit_icon = 0x7f020596;

	public static final int selector_error_bt = 0x7f020597;

	public static final int selector_gallery_edit_btn = 0x7f020598;

	public static final int selector_gallery_edit_icon = 0x7f020599;

	public static final int selector_gallery_edit_icon_02 = 0x7f02059a;

	public static final int selector_gallery_filter_title = 0x7f02059b;

	public static final int selector_gallery_photoview_filter_bg = 0x7f02059c;

	public static final int selector_gallery_send_btn_text_color = 0x7f02059d;

	/**
	 * The selector_header_icon_ values run from 0x7f0205a6 to 0x7f0205b8, but no field has
	 * 0x7f0205ad, 0x7f0205ae or 0x7f0205b2. They sit at no fixed distance from their header_icon_
	 * namesakes: selector_header_icon_home is 0x7f0205b0, while header_icon_home is 0x7f0202ba.
	 */
	public static final int selector_header_icon_addfriends = 0x7f0205a6;

	public static final int selector_header_icon_chat = 0x7f0205a7;

	public static final int selector_header_icon_create_group = 0x7f0205a8;

	public static final int selector_header_icon_dashboard = 0x7f0205a9;

	public static final int selector_header_icon_etc = 0x7f0205aa;

	public static final int selector_header_icon_etc_close = 0x7f0205ab;

	public static final int selector_header_icon_etc_open = 0x7f0205ac;

	public static final int selector_header_icon_groupboard = 0x7f0205af;

	public static final int selector_header_icon_home = 0x7f0205b0;

	public static final int selector_header_icon_invite = 0x7f0205b1;

	public static final int selector_header_icon_mysticker = 0x7f0205b3;

	public static final int selector_header_icon_noti = 0x7f0205b4;

	public static final int selector_header_icon_search = 0x7f0205b5;

	public static final int selector_header_icon_setting = 0x7f0205b6;

	public static final int selector_header_icon_share = 0x7f0205b7;

	public static final int selector_header_icon_write = 0x7f0205b8;

	public static final int selector_image_select = 0x7f0205ba;

	public static final int selector_image_select_02 = 0x7f0205bb;

	public static final int selector_info_icon = 0x7f0205bc;

	public static final int selector_link_dialog_btn_text_color = 0x7f0205bf;

	public static final int selector_list_icon = 0x7f0205c0;

	public static final int selector_list_play_after = 0x7f0205c1;

	public static final int selector_setting_checkbox = 0x7f0205d4;

	public static final int selector_title_tab_button = 0x7f020603;

	/**
	 * The setting_ check, list and profile fields are consecutive, 0x7f02061c and 0x7f02061d and
	 * then 0x7f020621 to 0x7f020624, with a gap between the two groups.
	 */
	public static final int setting_check_off = 0x7f02061c;

	public static final int setting_check_on = 0x7f02061d;

	public static final int setting_list_alert_bg = 0x7f020621;

	public static final int setting_list_arrow = 0x7f020622;

	public static final int setting_list_number_bg = 0x7f020623;

	public static final int setting_profile_arrow = 0x7f020624;

	public static final int setting_square_white_btn = 0x7f020629;

	public static final int share_icon = 0x7f020631;

	public static final int share_icon_disabled = 0x7f020632;

	public static final int stamp_defaut = 0x7f020650;

	/**
	 * The tm_ fields are widely spaced, 0x7f0208f3, 0x7f020928 and 0x7f020932, far above the
	 * preceding stamp_defaut at 0x7f020650.
	 */
	public static final int tm_navigation_bt_01dimmed = 0x7f0208f3;

	public static final int tm_sticker_ver = 0x7f020928;

	public static final int tm_user_thumb_effect_02 = 0x7f020932;

	public static final int transparent = 0x7f020940;

	public static final int v2_background_pattern_bg = 0x7f020948;

	public static final int v2_bg_pattern_01 = 0x7f02094b;

	public static final int v2_bg_popup_01 = 0x7f02094c;

	public static final int v2_bg_popup_bt_01 = 0x7f02094d;

	public static final int v2_bg_popup_top_01 = 0x7f02094e;

	/**
	 * The v2_btn_big_ fields fill 0x7f020953 through 0x7f02095b. Suffix patterns differ per size
	 * (01 and 02 have nomal and pressed, 04 adds disabled), so offsets between them are not
	 * uniform.
	 */
	public static final int v2_btn_big_01_nomal = 0x7f020953;

	public static final int v2_btn_big_01_pressed = 0x7f020954;

	public static final int v2_btn_big_02_nomal = 0x7f020955;

	public static final int v2_btn_big_02_pressed = 0x7f020956;

	public static final int v2_btn_big_03 = 0x7f020957;

	public static final int v2_btn_big_04_disabled = 0x7f020958;

	public static final int v2_btn_big_04_normal = 0x7f020959;

	public static final int v2_btn_big_04_pressed = 0x7f02095a;

	public static final int v2_btn_big_05_dimmed = 0x7f02095b;

	/**
	 * The v2_btn_bottom_02 and v2_btn_delete fields run consecutively from 0x7f02095d to
	 * 0x7f020964.
	 */
	public static final int v2_btn_bottom_02_delete = 0x7f02095d;

	public static final int v2_btn_bottom_02_delete_pressed = 0x7f02095e;

	public static final int v2_btn_bottom_02_nomal = 0x7f02095f;

	public static final int v2_btn_bottom_02_pressed = 0x7f020960;

	public static final int v2_btn_bottom_02_select = 0x7f020961;

	public static final int v2_btn_bottom_02_select_pressed = 0x7f020962;

	public static final int v2_btn_delete_nomal = 0x7f020963;

	public static final int v2_btn_delete_pressed = 0x7f020964;

	public static final int v2_btn_gray_01 = 0x7f020965;

	public static final int v2_btn_gray_01_pressed = 0x7f020966;

	public static final int v2_btn_popup_01_nomal = 0x7f020967;

	public static final int v2_btn_popup_01_pressed = 0x7f020968;

	public static final int v2_btn_popup_02_nomal = 0x7f020969;

	public static final int v2_btn_popup_02_pressed = 0x7f02096a;

	public static final int v2_btn_small_01_nomal = 0x7f02096d;

	public static final int v2_btn_small_01_pressed = 0x7f02096e;

	public static final int v2_btn_small_02_nomal = 0x7f02096f;

	public static final int v2_btn_small_02_pressed = 0x7f020970;

	public static final int v2_btn_small_03 = 0x7f020971;

	public static final int v2_ic_help = 0x7f02098b;

	public static final int v2_img_bottom_bg_02 = 0x7f0209b2;

	public static final int v2_img_new_badge_01 = 0x7f0209bb;

	public static final int v2_img_number_bg_01 = 0x7f0209bc;

	public static final int v2_img_number_bg_02 = 0x7f0209bd;

	public static final int v2_img_topbar_line = 0x7f0209c6;

	/**
	 * The seventeen v2_selector_button_ fields are consecutive, 0x7f0209cb through 0x7f0209db, in
	 * the same order as declared.
	 */
	public static final int v2_selector_button_big_green = 0x7f0209cb;

	public static final int v2_selector_button_big_grey = 0x7f0209cc;

	public static final int v2_selector_button_big_white = 0x7f0209cd;

	public static final int v2_selector_button_bottom_green = 0x7f0209ce;

	public static final int v2_selector_button_bottom_green2 = 0x7f0209cf;

	public static final int v2_selector_button_bottom_grey = 0x7f0209d0;

	public static final int v2_selector_button_bottom_red = 0x7f0209d1;

	public static final int v2_selector_button_list_red = 0x7f0209d2;

	public static final int v2_selector_button_popup_green = 0x7f0209d3;

	public static final int v2_selector_button_popup_grey = 0x7f0209d4;

	public static final int v2_selector_button_round_grey = 0x7f0209d5;

	public static final int v2_selector_button_search_cancel = 0x7f0209d6;

	public static final int v2_selector_button_small_green = 0x7f0209d7;

	public static final int v2_selector_button_small_grey = 0x7f0209d8;

	public static final int v2_selector_button_text_color = 0x7f0209d9;

	public static final int v2_selector_button_text_color_white = 0x7f0209da;

	public static final int v2_selector_button_top_grey = 0x7f0209db;

	/**
	 * The four v3_selector_dialog_ fields occupy 0x7f0209ec to 0x7f0209ef. This is the highest hex
	 * literal in the table.
	 */
	public static final int v3_selector_dialog_onebutton = 0x7f0209ec;

	public static final int v3_selector_dialog_towbutton_left = 0x7f0209ed;

	public static final int v3_selector_dialog_twobutton_right = 0x7f0209ee;

	public static final int v3_selector_dialog_verticalbutton_center = 0x7f0209ef;
	/**
	 * Unlike every field above, this one is set from a field of another package's R.drawable
	 * class, so its value equals that field's. If that field is itself a compile-time constant,
	 * its value is copied into this class at compile time; otherwise it is read when this class is
	 * initialised.
	 */
	public static final int timeline_ad_viewer_img_play = jp.quatenex.line.android.R.drawable.timeline_ad_viewer_img_play;
	/**
	 * Set the same way as timeline_ad_viewer_img_play, from the matching R.drawable field of that
	 * other package. Nothing in this class ties its value to the 0x7f02 literals used by the other
	 * fields.
	 */
	public static final int timeline_ad_viewer_img_pause = jp.quatenex.line.android.R.drawable.timeline_ad_viewer_img_pause;
}
