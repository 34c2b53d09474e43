/*
 * Holds int constants named after views: header and white-header parts, a passcode keypad with
 * four input slots, and a long run of thk_ names and ids. Each is a compile-time constant with no
 * behavior, so javac inlines the literal into every class that reads it, and changing a value
 * means rebuilding those readers. Sorting the names in ASCII order gives strictly increasing
 * values across the whole class, so every value is distinct. The blocks as declared do not follow
 * that order.
 */
package unnamed;

/**
 * Declares only static final ints, so the class carries no instance state.
 */
public final class ViewResourceIds {

    /**
     * The six header constants are consecutive, 2131492947 to 2131492952, in the order declared,
     * so header_left_button + 5 equals header_root's value.
     */
    public static final int header_left_button = 2131492947;
    public static final int header_middle_button = 2131492948;
    public static final int header_more_icon = 2131492949;
    public static final int header_mute_icon = 2131492950;
    public static final int header_right_button = 2131492951;
    public static final int header_root = 2131492952;

    /**
     * From passcode_bg at 2131492977 to passcode_input4 at 2131492993 the values form one unbroken
     * run: seventeen values for seventeen constants.
     */
    public static final int passcode_bg = 2131492977;
    /**
     * The ten digit buttons are consecutive, so in these values passcode_btn0 + n equals
     * passcode_btnN for n from 0 to 9. For example, 2131492978 + 7 = 2131492985, which is
     * passcode_btn7. Nothing in the class enforces this pattern; code that relies on it depends on
     * the literals staying as they are.
     */
    public static final int passcode_btn0 = 2131492978;
    public static final int passcode_btn1 = 2131492979;
    public static final int passcode_btn2 = 2131492980;
    public static final int passcode_btn3 = 2131492981;
    public static final int passcode_btn4 = 2131492982;
    public static final int passcode_btn5 = 2131492983;
    public static final int passcode_btn6 = 2131492984;
    public static final int passcode_btn7 = 2131492985;
    public static final int passcode_btn8 = 2131492986;
    public static final int passcode_btn9 = 2131492987;
    /**
     * The cancel and delete keys follow digit 9 directly, at 2131492988 and 2131492989, so a range
     * check from passcode_btn0 to passcode_btn9 leaves them out.
     */
    public static final int passcode_btn_cancel = 2131492988;
    public static final int passcode_btn_del = 2131492989;
    /**
     * The input slots are numbered from 1 while the buttons start at 0, so passcode_inputN equals
     * passcode_input1 + N - 1. For example, passcode_input3 is 2131492990 + 2 = 2131492992.
     */
    public static final int passcode_input1 = 2131492990;
    public static final int passcode_input2 = 2131492991;
    public static final int passcode_input3 = 2131492992;
    public static final int passcode_input4 = 2131492993;

    /**
     * view_common is 2131493290, and the white_header values run from 2131493292 to 2131493295,
     * skipping 2131493291. All of them exceed every thk_ value declared below, the highest of
     * which is 2131493275.
     */
    public static final int view_common = 2131493290;
    public static final int white_header_left_text = 2131493292;
    public static final int white_header_right_text = 2131493293;
    public static final int white_header_root = 2131493294;
    public static final int white_header_title = 2131493295;

    /**
     * The thk_ run starts at 2131493029, above passcode_input4's 2131492993 and below
     * view_common's 2131493290, which matches name order rather than where the block is declared.
     * Neighbouring values differ by between one and nine.
     */
    public static final int thk_addfriend_invite_item_names = 2131493029;
    public static final int thk_addfrined_addgroup_names = 2131493030;
    public static final int thk_addfrined_tab_bottom_icon_names = 2131493033;
    public static final int thk_addfrined_tab_bottom_item_names = 2131493035;
    public static final int thk_addfrined_tab_icon_names = 2131493037;
    public static final int thk_addfrined_tab_item_names = 2131493039;
    public static final int thk_album_detail_menu_names = 2131493040;
    public static final int thk_album_navigationbar_names = 2131493042;
    public static final int thk_bottom_button_common_names = 2131493043;
    public static final int thk_chathistory_attach_header_names = 2131493046;
    public static final int thk_chathistory_attach_item_image_names = 2131493049;
    public static final int thk_chathistory_attach_item_names = 2131493050;
    public static final int thk_chathistory_balloon_names = 2131493059;
    public static final int thk_chathistory_common_names = 2131493061;
    public static final int thk_chathistory_contact_msg_names = 2131493062;
    public static final int thk_chathistory_file_msg_names = 2131493065;
    public static final int thk_chathistory_gift_recv_msg_names = 2131493069;
    public static final int thk_chathistory_gift_send_msg_names = 2131493071;
    public static final int thk_chathistory_groupboard_msg_names = 2131493072;
    public static final int thk_chathistory_groupboard_tip_names = 2131493078;
    public static final int thk_chathistory_input_names = 2131493080;
    /**
     * The input constants step by two: thk_chathistory_input_names is 2131493080, the sendButton
     * entry 2131493082, the selectType entry 2131493084 and the voice entry 2131493086.
     */
    public static final int thk_chathistory_input_sendButton_names = 2131493082;
    public static final int thk_chathistory_input_sendButton_selectType_names = 2131493084;
    public static final int thk_chathistory_input_voice_names = 2131493086;
    public static final int thk_chathistory_link_msg_names = 2131493087;
    public static final int thk_chathistory_memberlist_area_names = 2131493091;
    public static final int thk_chathistory_music_recv_msg_names = 2131493092;
    public static final int thk_chathistory_music_send_msg_names = 2131493093;
    public static final int thk_chathistory_onair_names = 2131493095;
    /**
     * Each option-item image constant sits one below its plain partner. For example,
     * thk_chathistory_option_item_voip_video_image_names is 2131493100 and
     * thk_chathistory_option_item_voip_video_names is 2131493101, because "image" sorts before
     * "names" and before "voip".
     */
    public static final int thk_chathistory_option_item_image_names = 2131493098;
    public static final int thk_chathistory_option_item_names = 2131493099;
    public static final int thk_chathistory_option_item_voip_video_image_names = 2131493100;
    public static final int thk_chathistory_option_item_voip_video_names = 2131493101;
    public static final int thk_chathistory_option_item_voip_voice_image_names = 2131493102;
    public static final int thk_chathistory_option_item_voip_voice_names = 2131493103;
    /**
     * Together with the option-item constants above, the privatechat and rich_msg constants make
     * twelve consecutive values, from thk_chathistory_option_item_image_names at 2131493098 to
     * thk_chathistory_rich_msg_names at 2131493109.
     */
    public static final int thk_chathistory_privatechat_banner_item_names = 2131493104;
    public static final int thk_chathistory_privatechat_common_names = 2131493105;
    public static final int thk_chathistory_privatechat_receive_text_names = 2131493106;
    public static final int thk_chathistory_privatechat_tooltip_names = 2131493107;
    public static final int thk_chathistory_privatechat_view_common_names = 2131493108;
    public static final int thk_chathistory_rich_msg_names = 2131493109;
    public static final int thk_chathistory_spammer_names = 2131493112;
    public static final int thk_chathistory_text_msg_names = 2131493113;
    public static final int thk_chathistory_voice_msg_names = 2131493117;
    public static final int thk_chathistory_voip_msg_names = 2131493121;
    public static final int thk_chatlist_item_names = 2131493123;
    public static final int thk_friendlist_category_names = 2131493125;
    public static final int thk_friendlist_common_names = 2131493127;
    public static final int thk_friendlist_item_common_names = 2131493129;
    public static final int thk_friendlist_item_mine_names = 2131493132;
    public static final int thk_friendlist_item_names = 2131493133;
    public static final int thk_groupboard_detail_bottom_names = 2131493137;
    public static final int thk_groupboard_list_bottom_names = 2131493139;
    public static final int thk_groupboard_list_empty_names = 2131493141;
    public static final int thk_groupboard_navigationbar_names = 2131493143;
    public static final int thk_groupdetail_info_view_names = 2131493144;
    public static final int thk_groupdetail_invite_item_names = 2131493145;
    public static final int thk_grouphome_dashboard_names = 2131493147;
    public static final int thk_grouphome_empty_names = 2131493149;
    public static final int thk_grouphome_error_names = 2131493152;
    public static final int thk_grouphome_friend_request_names = 2131493155;
    public static final int thk_grouphome_main_names = 2131493157;
    public static final int thk_grouphome_member_category_names = 2131493159;
    public static final int thk_grouphome_member_profile_names = 2131493161;
    public static final int thk_grouphome_member_request_names = 2131493163;
    public static final int thk_grouphome_member_searchbar_names = 2131493165;
    public static final int thk_grouphome_o2o_create_guide_names = 2131493168;
    public static final int thk_invitemember_tab_icon_names = 2131493170;
    public static final int thk_invitemember_tab_item_names = 2131493172;
    public static final int thk_list_common_names = 2131493174;
    public static final int thk_main_tabbar_item_addfriends_names = 2131493177;
    public static final int thk_main_tabbar_item_friend_names = 2131493179;
    public static final int thk_main_tabbar_item_more_names = 2131493182;
    /**
     * thk_main_tabbar_item_names, 2131493183, falls between the more entry at 2131493182 and the
     * talk entry at 2131493185, following name order rather than placing the general item before
     * its variants.
     */
    public static final int thk_main_tabbar_item_names = 2131493183;
    public static final int thk_main_tabbar_item_talk_names = 2131493185;
    public static final int thk_main_tabbar_item_timeline_names = 2131493187;
    public static final int thk_main_tabbar_names = 2131493188;
    public static final int thk_moremenu_icon_names = 2131493190;
    public static final int thk_moremenu_item_lower_names = 2131493192;
    public static final int thk_moremenu_item_names = 2131493193;
    public static final int thk_moremenu_topbanner_item_names = 2131493195;
    public static final int thk_moremenu_view_names = 2131493197;
    public static final int thk_multi_userselect_names = 2131493199;
    public static final int thk_myhome_background_names = 2131493201;
    public static final int thk_myhome_cover_names = 2131493203;
    public static final int thk_myhome_like_end_names = 2131493205;
    public static final int thk_myhome_list_empty_names = 2131493207;
    public static final int thk_myhome_list_header_names = 2131493209;
    public static final int thk_myhome_post_body_full_names = 2131493211;
    public static final int thk_myhome_post_body_normal_names = 2131493213;
    public static final int thk_myhome_post_body_rounding_names = 2131493215;
    public static final int thk_myhome_post_bottom_has_comment_names = 2131493217;
    public static final int thk_myhome_post_bottom_names = 2131493219;
    public static final int thk_myhome_post_header_names = 2131493221;
    public static final int thk_myhome_write_post_names = 2131493223;
    /**
     * Each navigation-bar ids constant sits one below its names partner: 2131493224 and 2131493225
     * for the icon pair, 2131493226 and 2131493227 for the plain pair, and the same for both white
     * pairs.
     */
    public static final int thk_navigationbar_icon_ids = 2131493224;
    public static final int thk_navigationbar_icon_names = 2131493225;
    public static final int thk_navigationbar_ids = 2131493226;
    public static final int thk_navigationbar_names = 2131493227;
    public static final int thk_navigationbar_white_icon_ids = 2131493228;
    public static final int thk_navigationbar_white_icon_names = 2131493229;
    public static final int thk_navigationbar_white_ids = 2131493230;
    public static final int thk_navigationbar_white_names = 2131493231;
    /**
     * thk_noticenter2_names, 2131493234, comes one below thk_noticenter_names, 2131493235, because
     * the character 2 sorts before the underscore in ASCII.
     */
    public static final int thk_noticenter2_names = 2131493234;
    public static final int thk_noticenter_names = 2131493235;
    public static final int thk_notification_popup_names = 2131493237;
    /**
     * thk_pascode_numbers_names, 2131493238, sits just below thk_passcode_ids, 2131493239, since
     * "pasc" sorts before "pass". thk_passcode_numbers_ids, 2131493241, is one above
     * thk_passcode_names.
     */
    public static final int thk_pascode_numbers_names = 2131493238;
    public static final int thk_passcode_ids = 2131493239;
    public static final int thk_passcode_names = 2131493240;
    public static final int thk_passcode_numbers_ids = 2131493241;
    public static final int thk_search_bar_names = 2131493243;
    public static final int thk_search_chat_highlight_color_names = 2131493244;
    public static final int thk_selectchat_bottom_names = 2131493246;
    public static final int thk_selectchat_tab_names = 2131493248;
    /**
     * thk_timeline_userrecall_names, 2131493263, sits just below the thk_timelinemyhome_ constants
     * that start at 2131493264, since the underscore sorts before the letter m.
     */
    public static final int thk_splash_names = 2131493250;
    public static final int thk_timeline_list_empty_names = 2131493253;
    public static final int thk_timeline_list_merge_names = 2131493255;
    public static final int thk_timeline_list_newpost_names = 2131493257;
    public static final int thk_timeline_list_recommend_action_names = 2131493259;
    public static final int thk_timeline_list_recommend_names = 2131493261;
    public static final int thk_timeline_userrecall_names = 2131493263;
    public static final int thk_timelinemyhome_post_end_feedback_names = 2131493264;
    public static final int thk_timelinemyhome_post_end_like_more_names = 2131493265;
    public static final int thk_timelinemyhome_post_end_writer_names = 2131493266;
    public static final int thk_timelinemyhome_privacygroup_selectmember_description_names = 2131493269;
    /**
     * thk_view_common_ids at 2131493270 and thk_view_common_names at 2131493271 follow the same
     * ids-then-names pairing as the navigation-bar constants.
     */
    public static final int thk_view_common_ids = 2131493270;
    public static final int thk_view_common_names = 2131493271;
    public static final int thk_welcome_common_names = 2131493273;
    /**
     * thk_welcome_image_names holds the highest thk_ value, 2131493275, which is still below
     * view_common's 2131493290.
     */
    public static final int thk_welcome_image_names = 2131493275;
}
