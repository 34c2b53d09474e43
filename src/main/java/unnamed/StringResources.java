/*
 * Holds integer resource identifiers as public static final int fields so that other code can
 * refer to a resource by a readable name instead of a raw number. The class has no methods and no
 * mutable state. Most values are integer literals, while the last six fields copy their values
 * from fields of the generated R.string class. Literal constants are compile-time constants, so
 * Java inlines them into every class that reads them, and a changed value reaches a caller only
 * after that caller is recompiled. Nothing here checks that a number names a resource that exists,
 * or that two fields hold different numbers.
 */
package unnamed;

// Resource id constants.
public final class StringResources {

	/**
	 * Every constant is a plain int, so the compiler cannot tell one group's id from another's.
	 * Passing album_make where a gallery_ id is expected still compiles, and a mix-up shows only
	 * in what is looked up at run time.
	 */
	public static final int album_alert_blocked_user = 2131165389;
	public static final int album_alert_unregistered_user = 2131165393;
	public static final int album_fail_not_group =2131165402;


	public static final int album_make = 2131165416;


	/**
	 * gallery_cancel (2131165225) is declared before gallery_camera (2131165224), so declaration
	 * order does not follow numeric order. When adding an entry, do not derive its value from a
	 * neighbouring line by adding one.
	 */
	public static final int gallery_cancel = 2131165225;
	public static final int gallery_camera = 2131165224;
	public static final int crop_limited_px = 2131165213;
	public static final int error = 2131165942;
	/**
	 * These four are declared in the order 302, 305, 303, 304 (last three digits), which is
	 * another case where the layout of the file says nothing about the values.
	 */
	public static final int selected_photo = 2131165302;
	public static final int selected_photo_layout = 2131165305;
	public static final int selected_photo_apply = 2131165303;
	public static final int selected_photo_attach = 2131165304;

	public static final int corruptedfile = 2131165212;

	public static final int gallery_failed_to_save = 2131165240;

	public static final int gallery_yes = 2131165298;
	public static final int gallery_no = 2131165262;
	public static final int internal_storage_full_error = 2131165300;
	public static final int gallery_not_available = 2131165266;
	/**
	 * This id (2131165936) is distinct from gallery_err_temporary_problem_occured (2131165237)
	 * further down. Replacing one name with the other changes which resource a caller receives,
	 * even though the names differ only by the prefix.
	 */
	public static final int err_temporary_problem_occured = 2131165936;
	public static final int err_exception_network = 2131165921;

	/**
	 * The numeric range a constant falls in does not show its prefix. Most e_ ids lie between
	 * 2131165857 and 2131165881, yet e_not_available_external_storage_message is 2131165214, among
	 * the low gallery_ values.
	 */
	public static final int e_expired_or_notfound_obs_image = 2131165870;
	public static final int e_exceed_friends_count_limit = 2131165864;

	/**
	 * yes, no, retry, edit and the later close, confirm and cancel are separate ids from the
	 * gallery_ fields with the same suffix. For example, retry is 2131166885 while gallery_retry
	 * is 2131165269, so choosing one over the other picks a different resource.
	 */
	public static final int yes = 2131167458;
	public static final int no = 2131166602;
	public static final int retry = 2131166885;
	public static final int delete = 2131165843;
	public static final int edit = 2131165882;

	public static final int language_fallback = 2131167525;

	public static final int a_minute_ago = 2131165342;
	public static final int minutes_ago = 2131166170;
	public static final int an_hour_ago = 2131165466;
	public static final int hours_ago = 2131166044;
	/**
	 * yesterday (2131167459) and gallery_yesterday (2131165299) are two different ids, and
	 * gallery_today has no unprefixed twin here. Code that shows relative dates must use the
	 * matching field of the set it belongs to.
	 */
	public static final int yesterday = 2131167459;
	public static final int awhile_ago = 2131165498;
	public static final int unknown_name = 2131167421;

	public static final int gallery_size = 2131165288;
	public static final int gallery_storage = 2131165292;
	public static final int gallery_load_fail = 2131165258;
	public static final int gallery_loading = 2131165259;

	public static final int gallery_do_you_launch_apps = 2131165228;

	public static final int exception_out_of_memory = 2131165215;
	public static final int exception_temporal_toast = 2131165216;
	public static final int gallery_all_photos_view = 2131165220;
	public static final int gallery_app_folder_view = 2131165222;
	public static final int gallery_attach = 2131165223;
	public static final int gallery_entire_videos = 2131165236;
	public static final int gallery_entire_photos = 2131165235;

	public static final int selectlocation_current_loading_failed = 2131166910;
	public static final int close = 2131165802;

	public static final int gallery_image_date_sent = 2131165248;
	public static final int gallery_image_sender = 2131165251;
	public static final int gallery_image_saved = 2131165250;
	public static final int gallery_image_info = 2131165249;
	public static final int gallery_location_info = 2131165260;

	public static final int gallery_alert_delete_all_photos_confirm = 2131165217;
	public static final int gallery_alert_delete_current_photo_confirm = 2131165218;

	public static final int gallery_linecamera_morefilters = 2131165256;
	public static final int gallery_linecamera_stamps = 2131165257;
	public static final int gallery_linecamera_frames = 2131165255;

	public static final int gallery_linecamera_beauty = 2131165253;
	public static final int gallery_linecamera_collage = 2131165254;
	public static final int gallery_safe_filter_suspect = 2131165271;
	public static final int gallery_safe_filter_check = 2131165270;
	public static final int gallery_already_deco = 2131165221;

	public static final int e_unknown = 2131165881;
	public static final int e_server = 2131165880;
	public static final int e_network = 2131165874;
	public static final int e_acitivity_not_found = 2131165857;
	public static final int e_app_not_installed = 2131165858;
	public static final int e_app_not_installed_with_name = 2131165859;
	public static final int e_capacity_shortage_external_storage = 2131165863;
	public static final int e_not_available_external_storage_message = 2131165214;

	public static final int network_status_bar_message = 2131166590;

	public static final int gallery_line_camera_update = 2131165252;
	public static final int chathistory_attach_dialog_label_linecamera = 2131165586;

	/**
	 * The seven gallery_filter_ values fill 2131165241 to 2131165247 with no gaps: baby 241, calm
	 * 242, clear 243, original 244, romance 245, toy 246, vintage 247. The declarations list them
	 * in a different order.
	 */
	public static final int gallery_filter_original = 2131165244;
	public static final int gallery_filter_calm = 2131165242;
	public static final int gallery_filter_vintage = 2131165247;
	public static final int gallery_filter_baby = 2131165241;
	public static final int gallery_filter_romance = 2131165245;
	public static final int gallery_filter_toy = 2131165246;
	public static final int gallery_filter_clear = 2131165243;
	public static final int gallery_share = 2131165282;
	public static final int gallery_save = 2131165272;
	public static final int gallery_failed_to_load_filter_library = 2131165239;
	public static final int gallery_confirm_to_original_image = 2131165227;
	/**
	 * gallery_video_count and gallery_photo_count are declared side by side with
	 * gallery_alert_exceed_max_selectable_count but sit far apart numerically (…296, …267, …219).
	 * Keep them grouped by name only.
	 */
	public static final int gallery_video_count = 2131165296;
	public static final int gallery_alert_exceed_max_selectable_count = 2131165219;
	public static final int gallery_photo_count = 2131165267;
	public static final int gallery_save_to_album = 2131165273;
	public static final int gallery_send_to_album_button = 2131165280;
	public static final int gallery_send_to_album_tooltip_if_expired = 2131165281;

	public static final int gallery_tooltip_to_album_limit_cnt = 2131165294;
	public static final int gallery_do_you_launch_camera = 2131165229;
  	public static final int gallery_save_to_device = 2131165274;
	public static final int gallery_save_to_photos = 2131165275;
	public static final int gallery_share_to_home = 2131165284;
	public static final int gallery_share_to_other_app = 2131165286;
	public static final int gallery_share_to_other_chat = 2131165287;
	public static final int gallery_share_to_note = 2131165285;

	public static final int gallery_share_to_album = 2131165283;
	public static final int album_tooltip_to_album = 2131165442;

	public static final int photo_load_error = 2131165301;

	public static final int gallery_no_videos = 2131165265;
	public static final int gallery_no_photos = 2131165263;

	public static final int gallery_expired_error = 2131165238;
	public static final int gallery_send = 2131165279;
	public static final int gallery_editing = 2131165234;
	public static final int gallery_done = 2131165230;
	public static final int gallery_no_selectable_images = 2131165264;

	public static final int gallery_close = 2131165226;
	public static final int gallery_edit = 2131165231;
	public static final int gallery_edit_from_current = 2131165232;
	public static final int gallery_edit_from_original = 2131165233;
	public static final int gallery_err_temporary_problem_occured = 2131165237;
	public static final int gallery_network_error = 2131165261;
	public static final int gallery_resolution = 2131165268;
	public static final int gallery_retry = 2131165269;
	public static final int gallery_select = 2131165276;
	public static final int gallery_sort_by_added_date = 2131165289;
	public static final int gallery_sort_by_none = 2131165290;
	public static final int gallery_sort_by_taken_date = 2131165291;
	public static final int gallery_today = 2131165293;
	public static final int gallery_update = 2131165295;
	public static final int gallery_video_playtime = 2131165297;
	public static final int gallery_yesterday = 2131165299;

	public static final int confirm = 2131165830;
	public static final int cancel = 2131165543;


	public static final int gallery_selected_photos_title = 2131165277;
	public static final int gallery_selected_videos_title = 2131165278;


	public static final int snapmovie_install = 2131167237;

	public static final int snapmovie_install_btn = 2131167238;

	//common list
	public static final int commonlist_up_arrow = 2131167474;

	/**
	 * These ids lie well above the gallery_ block (2131167472 to 2131167475) and, like every
	 * literal here, are fixed numbers that do not follow any later change in the resource build.
	 */
	public static final int commonlist_down_arrow = 2131167472;

	public static final int commonlist_update = 2131167475;

	public static final int commonlist_format_last_update_time = 2131167473;
	/**
	 * commonlist_format_last_update_time (2131167473) and commonlist_ormat_last_update_time
	 * (2131167522) are two distinct fields with different values. A caller naming one never gets
	 * the other, so both must stay unless every reference to each is traced.
	 */
	public static final int commonlist_ormat_last_update_time = 2131167522;

	public static final int myhome_latest_update = 2131166418;
	public static final int myhome_pull_down_to_update = 2131166464;
	public static final int myhome_release_to_update = 2131166466;
	public static final int myhome_updating = 2131166515;

	/**
	 * Each settings_passcode_ base id is followed by its _desc id at the base value plus one. For
	 * example, settings_passcode_confirm is 2131167073 and settings_passcode_confirm_desc is
	 * 2131167074. The pattern holds for all six pairs in this block, but nothing enforces it.
	 */
	public static final int settings_passcode_confirm = 2131167073;
	public static final int settings_passcode_confirm_desc = 2131167074;
	public static final int settings_passcode_input = 2131167076;
	public static final int settings_passcode_input_desc = 2131167077;
	public static final int settings_passcode_new_confirm = 2131167080;
	public static final int settings_passcode_new_confirm_desc = 2131167081;
	public static final int settings_passcode_new_input = 2131167082;
	public static final int settings_passcode_new_input_desc = 2131167083;
	public static final int settings_passcode_regist = 2131167084;
	public static final int settings_passcode_regist_desc = 2131167085;
	public static final int settings_passcode_reinput = 2131167086;
	public static final int settings_passcode_reinput_desc = 2131167087;

	/**
	 * The thk_ fields, from here to the end of the literal block, span 2131167713
	 * (thk_addfriend_invite_item) to 2131167853 (thk_welcome_image). Their declaration order is
	 * unrelated to their numbers.
	 */
	public static final int thk_navigationbar = 2131167826;
	/**
	 * Each _icon variant is one above its base here: thk_navigationbar is …826 and its _icon is
	 * …827, and the white pair at …828 and …829 follows the same pattern.
	 */
	public static final int thk_navigationbar_icon = 2131167827;
	public static final int thk_view_common = 2131167851;
	/**
	 * thk_noticenter (…830) and thk_noticenter2 (…831) are separate ids, not aliases.
	 */
	public static final int thk_noticenter = 2131167830;
	public static final int thk_noticenter2 = 2131167831;
	public static final int thk_list_common = 2131167799;
	public static final int thk_timeline_list_merge = 2131167842;
	public static final int thk_timeline_userrecall = 2131167846;
	public static final int thk_album_detail_menu = 2131167719;
	public static final int thk_groupboard_list_empty =2131167783;
	public static final int thk_navigationbar_white = 2131167828;
	public static final int thk_navigationbar_white_icon = 2131167829;
	public static final int thk_bottom_button_common = 2131167721;
	public static final int thk_main_tabbar = 2131167800;
	public static final int thk_main_tabbar_item = 2131167801;
	public static final int thk_chathistory_view_common = 2131167769;
	public static final int thk_chatlist_item = 2131167775;
	public static final int thk_timeline_list_empty = 2131167841;
	public static final int thk_notification_popup = 2131167832;


	/**
	 * The five thk_main_tabbar_item_ suffixes take the consecutive values …802 to …806 (addfriends
	 * 802, friend 803, more 804, talk 805, timeline 806), directly above thk_main_tabbar_item
	 * (…801) and thk_main_tabbar (…800), even though they are declared in a different order.
	 */
	public static final int thk_main_tabbar_item_talk = 2131167805;

	public static final int thk_main_tabbar_item_friend = 2131167803;
	public static final int thk_main_tabbar_item_addfriends = 2131167802;

	public static final int thk_main_tabbar_item_timeline = 2131167806;
	public static final int thk_main_tabbar_item_more = 2131167804;
	public static final int thk_album_navigationbar = 2131167720;

	public static final int thk_main_view_common = 2131167807;
	public static final int thk_splash = 2131167839;

	public static final int thk_chathistory_spammer = 2131167766;

	public static final int thk_moremenu_view = 2131167812;

	public static final int thk_moremenu_topbanner_item = 2131167811;
	public static final int thk_stickershop_tab = 2131167840;
	public static final int thk_groupboard_detail_bottom = 2131167781;
	public static final int thk_groupboard_list_bottom = 2131167782;

	public static final int thk_selectchat_tab = 2131167838;
	public static final int thk_passcode = 2131167834;

	/**
	 * thk_pascode_numbers (…833) and thk_passcode (…834) are different fields with different
	 * spellings. A rename or search has to cover both spellings as they stand.
	 */
	public static final int thk_pascode_numbers = 2131167833;
	public static final int thk_welcome_common = 2131167852;
	public static final int thk_welcome_image = 2131167853;

	public static final int thk_chathistory_text_send_msg = 2131167768;
	public static final int thk_chathistory_balloon_send = 2131167726;

	public static final int thk_chathistory_groupboard_tip = 2131167742;

	/**
	 * thk_chathistory_input is …743, and the related ids are sendButton …744,
	 * sendButton_selectType …745 (declared much further down) and input_voice …746. A search by
	 * value will not find them together in the file.
	 */
	public static final int thk_chathistory_input  = 2131167743;

	public static final int thk_chathistory_input_voice = 2131167746;
	public static final int thk_chathistory_input_sendButton = 2131167744;

	/**
	 * The option_item ids run from …754 to …759, with both video entries (…756, …757) numerically
	 * below the voice ones (…758, …759), even though voice is declared first.
	 */
	public static final int thk_chathistory_option_item = 2131167754;

	public static final int thk_chathistory_option_item_image = 2131167755;

	public static final int thk_chathistory_option_item_voip_voice = 2131167758;
	public static final int thk_chathistory_option_item_voip_voice_image = 2131167759;

	public static final int thk_chathistory_option_item_voip_video = 2131167756;
	public static final int thk_chathistory_option_item_voip_video_image = 2131167757;

	public static final int thk_chathistory_memberlist_area = 2131167750;
	public static final int thk_chathistory_groupboard_send_msg = 2131167741;
	public static final int thk_timeline_list_newpost = 2131167843;
	public static final int thk_timelinemyhome_post_end_feedback = 2131167847;
	public static final int thk_groupboard_navigationbar = 2131167784;
	public static final int thk_timelinemyhome_post_end_like_more = 2131167848;
	public static final int thk_timelinemyhome_post_end_writer = 2131167849;
	public static final int thk_search_bar = 2131167835;
	public static final int thk_chathistory_common = 2131167733;
	public static final int thk_chathistory_input_sendButton_selectType = 2131167745;

	/**
	 * The balloon ids cover …725 to …732 in the order recv, send, send_other, text_recv,
	 * text_send, text_send_other, video_default_recv, video_default_send. The declarations scatter
	 * them between other chat-history fields.
	 */
	public static final int thk_chathistory_balloon_send_other = 2131167727;
	public static final int thk_chathistory_balloon_text_send = 2131167729;

	public static final int thk_chathistory_balloon_text_send_other = 2131167730;
	public static final int thk_chathistory_balloon_recv = 2131167725;

	public static final int thk_chathistory_balloon_text_recv = 2131167728;

	public static final int thk_chathistory_balloon_video_default_send = 2131167732;

	public static final int thk_chathistory_balloon_video_default_recv = 2131167731;

	public static final int thk_chathistory_onair = 2131167753;
	public static final int thk_chathistory_contact_send_msg = 2131167735;
	public static final int thk_chathistory_contact_recv_msg = 2131167734;

	public static final int thk_chathistory_attach_item = 2131167723;

	/**
	 * The link, voice and music message fields come as send, send_other and recv variants, each
	 * with its own id. For example, thk_chathistory_link_send_msg is …748, its send_other is …749
	 * and its recv is …747.
	 */
	public static final int thk_chathistory_link_send_msg = 2131167748;
	public static final int thk_chathistory_link_send_other_msg = 2131167749;

	public static final int thk_chathistory_link_recv_msg = 2131167747;

	public static final int thk_chathistory_text_recv_msg = 2131167767;
	public static final int thk_chathistory_voice_send_msg = 2131167771;
	public static final int thk_chathistory_voice_send_other_msg = 2131167772;
	public static final int thk_chathistory_voice_recv_msg = 2131167770;

	public static final int thk_chathistory_groupboard_recv_msg = 2131167740;
	public static final int thk_chathistory_music_send_msg = 2131167752;

	public static final int thk_chathistory_music_recv_msg = 2131167751;

	public static final int thk_chathistory_file_send_msg = 2131167737;
	public static final int thk_chathistory_file_recv_msg = 2131167736;
	public static final int thk_chathistory_gift_send_msg = 2131167739;
	public static final int thk_chathistory_gift_recv_msg = 2131167738;
	public static final int thk_chathistory_voip_send_msg = 2131167774;
	public static final int thk_chathistory_voip_recv_msg = 2131167773;
	public static final int thk_chathistory_rich_recv_msg = 2131167765;
	public static final int thk_timeline_list_recommend_action = 2131167845;
	public static final int thk_timeline_list_recommend = 2131167844;

	public static final int thk_myhome_post_header = 2131167824;
	public static final int thk_myhome_post_body_rounding = 2131167821;
	public static final int thk_myhome_post_body_full = 2131167819;
	public static final int thk_myhome_post_body_normal = 2131167820;
	public static final int thk_myhome_post_bottom_has_comment = 2131167823;
	public static final int thk_myhome_post_bottom = 2131167822;
	public static final int thk_myhome_like_end = 2131167816;
	public static final int thk_myhome_list_header = 2131167818;
	public static final int thk_myhome_write_post = 2131167825;
	public static final int thk_myhome_cover = 2131167815;
	public static final int thk_myhome_list_empty = 2131167817;
	public static final int thk_myhome_background = 2131167814;

	public static final int thk_multi_userselect = 2131167813;
	public static final int thk_timelinemyhome_privacygroup_selectmember_description = 2131167850;
	public static final int thk_grouphome_member_searchbar = 2131167795;
	public static final int thk_grouphome_member_profile = 2131167793;

	public static final int thk_grouphome_member_category = 2131167792;
	public static final int thk_grouphome_empty = 2131167788;
	public static final int thk_grouphome_error = 2131167789;

	public static final int thk_grouphome_member_request = 2131167794;
	public static final int thk_grouphome_dashboard = 2131167787;

	public static final int thk_grouphome_friend_request = 2131167790;

	public static final int thk_grouphome_main = 2131167791;

	public static final int thk_grouphome_o2o_create_guide = 2131167796;
	public static final int thk_chathistory_privatechat_common = 2131167761;
	public static final int thk_selectchat_bottom = 2131167837;
	public static final int thk_friendlist_common = 2131167777;
	public static final int thk_friendlist_category = 2131167776;
	public static final int thk_friendlist_item = 2131167778;
	public static final int thk_friendlist_item_mine = 2131167780;
	public static final int thk_friendlist_item_common = 2131167779;
	/**
	 * The thk_addfrined_ fields keep that spelling, while thk_addfriend_invite_item (…713) further
	 * down uses a different one. Both exist, so a rename or search has to try both spellings.
	 */
	public static final int thk_addfrined_tab_icon = 2131167717;
	public static final int thk_addfrined_tab_bottom_icon = 2131167715;
	public static final int thk_addfrined_tab_item = 2131167718;
	public static final int thk_addfrined_tab_bottom_item = 2131167716;
	public static final int thk_addfrined_addgroup = 2131167714;
	public static final int thk_groupdetail_info_view = 2131167785;
	public static final int thk_invitemember_tab_icon = 2131167797;
	public static final int thk_invitemember_tab_item = 2131167798;
	public static final int thk_addfriend_invite_item = 2131167713;
	public static final int thk_groupdetail_invite_item = 2131167786;
	public static final int thk_moremenu_icon = 2131167808;
	public static final int thk_moremenu_item = 2131167809;
	public static final int thk_moremenu_item_lower = 2131167810;
	/**
	 * This field is declared with the same int type as the rest, so nothing in the class records
	 * what kind of resource an id refers to. Callers must use it with the matching kind of lookup.
	 */
	public static final int thk_search_chat_highlight_color = 2131167836;
	public static final int thk_chathistory_privatechat_tooltip = 2131167763;

	public static final int thk_chathistory_privatechat_view_common = 2131167764;

	public static final int thk_chathistory_privatechat_receive_text = 2131167762;

	public static final int thk_chathistory_attach_header = 2131167722;

	public static final int thk_chathistory_attach_item_image = 2131167724;
	public static final int thk_chathistory_privatechat_banner_item = 2131167760;

	/**
	 * These six fields take their values from R.string fields named with a channel_debug_ prefix
	 * that the names here drop. For example, show_header reads R.string.channel_debug_show_header.
	 * Unlike the literals above, they follow whatever id the resource build assigns, and
	 * compilation fails if one of those R.string fields disappears.
	 */
	public static final int show_header = jp.quatenex.line.android.R.string.channel_debug_show_header;
	public static final int enable_whitelist_check = jp.quatenex.line.android.R.string.channel_debug_enable_whitelist_check;
	public static final int refresh = jp.quatenex.line.android.R.string.channel_debug_refresh;
	public static final int load_asset_html = jp.quatenex.line.android.R.string.channel_debug_load_asset_html;
	public static final int support_target_blank = jp.quatenex.line.android.R.string.channel_debug_support_target_blank;
	public static final int remove_all_cookies = jp.quatenex.line.android.R.string.channel_debug_remove_all_cookies;
}
