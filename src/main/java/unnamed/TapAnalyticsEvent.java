/*
 * Lists the tap events sent to analytics, each constant holding a fixed category, action and label
 * passed to its constructor. The constants are grouped by screen. Every constant has the action
 * "Tap", so the category and label carry the distinction between events. The getters return the
 * strings exactly as written here.
 */
package unnamed;

public enum TapAnalyticsEvent {

	/**
	 * Sign up
	 */
	SIGNUP_TAP_APPTOAPPLOGIN("Signup", "Tap", "ApptoAppLogin"),
	/**
	 * The strings are stored verbatim, so callers get back this casing, such as "ApptoAppLogin",
	 * and not the constant name.
	 */
	SIGNUP_TAP_EMAILLOGIN("Signup", "Tap", "EmailLogin"),

	/**
	 * Account List
	 */
	ACCOUNTLIST_TAP_REFRESHLIST("AccountList", "Tap", "RefreshList"),
	/**
	 * Declaration order sets ordinal() and the order of values(), so adding a constant in the
	 * middle shifts every later ordinal.
	 */
	ACCOUNTLIST_TAP_SELECTACCOUNT_SUB("AccountList", "Tap", "SelectAccount_Sub"),
	ACCOUNTLIST_TAP_CREATELINEAT("AccountList", "Tap", "CreateLINEat"),
	ACCOUNTLIST_TAP_LOGOUT("AccountList", "Tap", "LogOut"),

	/**
	 * New tutorial
	 */
	NEW_TUTORIAL_WELCOME("NewTutorial", "Tap", "Welcome"),
	/**
	 * The category NewTutorial differs from the constant prefix NEW_TUTORIAL, so the category
	 * cannot be derived from the constant name.
	 */
	NEW_TUTORIAL_SKIP("NewTutorial", "Tap", "Skip"),
	NEW_TUTORIAL_SKIP_YES("NewTutorial", "Tap", "Skip_Yes"),
	NEW_TUTORIAL_SKIP_NO("NewTutorial", "Tap", "Skip_No"),
	NEW_TUTORIAL_FINISHED("NewTutorial", "Tap", "Finished"),
	NEW_TUTORIAL_BACK("NewTutorial", "Tap", "Back"),

	/**
	 * Management Tab
	 */
	MANAGETAB_TAP_PROFILE_PHOTO("ManageTab", "Tap", "ProfilePhoto"),
	MANAGETAB_TAP_NUMBEROFFRIENDS("ManageTab", "Tap", "NumberOfFriends"),
	/**
	 * The label Broadcast also appears under ChatsTab, so only the category and label together
	 * tell these two events apart.
	 */
	MANAGETAB_TAP_BROADCAST("ManageTab", "Tap", "Broadcast"),
	MANAGETAB_TAP_SETTINGS("ManageTab", "Tap", "Settings"),

	/**
	 * Settings
	 */
	SETTINGS_TAP_SELECTMENU_PROFILE("Settings", "Tap", "SelectMenu_Profile"),
	SETTINGS_TAP_SELECTMENU_STICKERS("Settings", "Tap", "SelectMenu_Stickers"),
	SETTINGS_TAP_SELECTMENU_NOTIFICATIONS("Settings", "Tap", "SelectMenu_Notifications"),
	SETTINGS_TAP_SELECTMENU_CHATS("Settings", "Tap", "SelectMenu_Chats"),
	SETTINGS_TAP_SELECTMENU_FRIENDS("Settings", "Tap", "SelectMenu_Friends"),
	SETTINGS_TAP_SELECTMENU_ABOUTLINE("Settings", "Tap", "SelectMenu_AboutLINE"),

	/**
	 * Friend Tab
	 */
	FRIENDSTAB_TAP_EDITFRIENDS("FriendsTab", "Tap", "EditFriends"),
	FRIENDSTAB_TAP_PLUS("FriendsTab", "Tap", "Plus"),
	/**
	 * These labels use the AddFriendsVia_ prefix and keep spellings such as SearchbyID as written,
	 * while the search screen's own category is SearchByID.
	 */
	FRIENDSTAB_TAP_ADDFRIENDSVIA_QRCODE("FriendsTab", "Tap", "AddFriendsVia_QRCode"),
	FRIENDSTAB_TAP_ADDFRIENDSVIA_SHAKEIT("FriendsTab", "Tap", "AddFriendsVia_ShakeIt"),
	FRIENDSTAB_TAP_ADDFRIENDSVIA_SEARCHBYID("FriendsTab", "Tap", "AddFriendsVia_SearchbyID"),
	FRIENDSTAB_TAP_FRIENDSSETTINGS("FriendsTab", "Tap", "FriendsSettings"),
	FRIENDSTAB_TAP_VIVEPROFILEPOPUP_MYPROFILE("FriendsTab", "Tap", "ViveProfilePopup_MyProfile"),
	FRIENDSTAB_TAP_VIVEPROFILEPOPUP_FRIENDSPROFILE("FriendsTab", "Tap", "ViveProfilePopup_FriendsProfile"),
	FRIENDSTAB_TAP_MANAGEFRIENDS_HIDEFRIENDS("FriendsTab", "Tap", "ManageFriends_HideFriends"),
	/**
	 * Constant names and labels are separate strings, so renaming a constant leaves the sent label
	 * unchanged; the label here reads ManageFriends_BlockFriends.
	 */
	FRIENDSTAB_TAP_MANAGEFRIEDNS_BLOCKFRIENDS("FriendsTab", "Tap", "ManageFriends_BlockFriends"),

	/**
	 * QR Code
	 */
	QRCODE_TAP_MYQRCODE("QRcode", "Tap", "MyQRcode"),
	/**
	 * The category is QRcode with this casing, not the QRCODE of the constant prefix.
	 */
	QRCODE_TAP_LIBRARY("QRcode", "Tap", "Library"),

	/**
	 * ShakeIt
	 */
	SHAKEIT_TAP_SHAKETOUCH("ShakeIt", "Tap", "ShakeTouch"),
	SHAKEIT_TAP_SHAKEOFFICIAL("ShakeIt", "Tap", "ShakeOfficial"),

	/**
	 * Search by ID
	 */
	SEARCHBYID_TAP_IDSEARCHBUTTON("SearchByID", "Tap", "IDSearchButton"),

	/**
	 * Friend Profile
	 */
	FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPCHAT("FriendProfile", "Tap", "ProfilePopupFunction_PopupChat"),
	FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPFAVORITE("FriendProfile", "Tap", "ProfilePopupFunction_PopupFavorite"),
	FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPEDITNAME("FriendProfile", "Tap", "ProfilePopupFunction_PopupEditName"),

	/**
	 * Chats Tab
	 */
	CHATSTAB_TAP_EDITCHATS("ChatsTab", "Tap", "EditChats"),
	CHATSTAB_TAP_BROADCAST("ChatsTab", "Tap", "Broadcast"),
	/**
	 * The label ChatRoom matches the category of the Chat Room group below, but with the category
	 * ChatsTab it is a separate event.
	 */
	CHATSTAB_TAP_CHATROOM("ChatsTab", "Tap", "ChatRoom"),
	CHATSTAB_TAP_MANAGECHAT_ARCHIVECHAT("ChatsTab", "Tap", "ManageChat_ArchiveChat"),
	CHATSTAB_TAP_MANAGECHAT_DELETECHAT("ChatsTab", "Tap", "ManageChat_DeleteChat"),

	/**
	 * Chat Room
	 */
	CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSADD("ChatRoom", "Tap", "NotFriends_NotFriendsAdd"),
	CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSBLOCK("ChatRoom", "Tap", "NotFriends_NotFriendsBlock"),
	CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSREPORT("ChatRoom", "Tap", "NotFriends_NotFriendsReport"),
	CHATROOM_TAP_UPPERLAYERFUNCTION_NOTIFICATIONON("ChatRoom", "Tap", "UpperLayerFunction_NotificationOn"),
	CHATROOM_TAP_UPPERLAYERFUNCTION_NOTIFICATIONOFF("ChatRoom", "Tap", "UpperLayerFunction_NotificationOff"),
	CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERBLOCK("ChatRoom", "Tap", "UpperLayerFunction_LayerBlock"),
	CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERPHOTOS("ChatRoom", "Tap", "UpperLayerFunction_LayerPhotos"),
	CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERSETTINGS("ChatRoom", "Tap", "UpperLayerFunction_LayerSettings"),
	/**
	 * The PlusMenuFunction_ labels and the ChatAttach_ labels below form two separate label sets
	 * within the same ChatRoom category.
	 */
	CHATROOM_TAP_PLUSMENUFUNCTION_CHOOSEPHOTO("ChatRoom", "Tap", "PlusMenuFunction_ChoosePhoto"),
	CHATROOM_TAP_PLUSMENUFUNCTION_CAMERA("ChatRoom", "Tap", "PlusMenuFunction_Camera"),
	CHATROOM_TAP_PLUSMENUFUNCTION_CHOSEVIDEO("ChatRoom", "Tap", "PlusMenuFunction_ChoseVideo"),
	CHATROOM_TAP_PLUSMENUFUNCTION_VOICEMESSAGE("ChatRoom", "Tap", "PlusMenuFunction_VoiceMessage"),
	CHATROOM_TAP_PLUSMENUFUNCTION_SHARELOCATION("ChatRoom", "Tap", "PlusMenuFunction_ShareLocation"),
	CHATROOM_TAP_STICKER("ChatRoom", "Tap", "Sticker"),
	CHATROOM_TAP_SEND("ChatRoom", "Tap", "Send"),
	CHATROOM_TAP_CHATATTACH_CHATPHOTO("ChatRoom", "Tap", "ChatAttach_ChatPhoto"),
	CHATROOM_TAP_CHATATTACH_CHATVIDEO("ChatRoom", "Tap", "ChatAttach_ChatVideo"),
	CHATROOM_TAP_CHATATTACH_CHATVOICE("ChatRoom", "Tap", "ChatAttach_ChatVoice"),
	CHATROOM_TAP_CHATATTACH_CHATLOCATION("ChatRoom", "Tap", "ChatAttach_ChatLocation"),

	/**
	 * Chat Settings
	 */
	CHATSETTINGS_TAP_EXPORTCHAT("ChatSettings", "Tap", "ExportChat"),
	CHATSETTINGS_TAP_DELETEALLCHAT("ChatSettings", "Tap", "DeleteAllChat"),

	/**
	 * Home Tab
	 */
	HOMETAB_TAP_POSTBUTTON_WRITEPOST("HomeTab", "Tap", "PostButton_WritePost"),
	HOMETAB_TAP_POSTBUTTON_PHOTOPOST("HomeTab", "Tap", "PostButton_PhotoPost"),
	HOMETAB_TAP_POSTBUTTON_STICKERPOST("HomeTab", "Tap", "PostButton_StickerPost"),
	HOMETAB_TAP_POSTBUTTON_BOTTOMPOST("HomeTab", "Tap", "PostButton_BottomPost"),
	HOMETAB_TAP_TOUCHPOST("HomeTab", "Tap", "TouchPost"),

	/**
	 * Post End
	 */
	POSTEND_TAP_SHARE("PostEnd", "Tap", "Share"),
	POSTEND_TAP_POSTENDMENU_MANAGECOMMENTS("PostEnd", "Tap", "PostEndMenu_ManageComments"),
	POSTEND_TAP_POSTENDMENU_EDITPOST("PostEnd", "Tap", "PostEndMenu_EditPost"),
	POSTEND_TAP_POSTENDMENU_DELETEPOST("PostEnd", "Tap", "PostEndMenu_DeletePost"),

	/**
	 * Manage Comments
	 */
	MANAGECOMMENTS_TAP_MANAGECANDIDATE_APPROVECOMMENT("ManageComments", "Tap", "ManageCandidate_ApproveComment"),
	/**
	 * This is the last constant, so a new one added after it needs this semicolon turned into a
	 * comma, with the semicolon moved to the end of the new constant.
	 */
	MANAGECOMMENTS_TAP_MANAGECANDIDATE_DELETECOMMENTS("ManageComments", "Tap", "ManageCandidate_DeleteComments");
	/**
	 * Property of Event
	 */
	private String category;
	/**
	 * These fields are not final, but nothing in this enum assigns them after the constructor, so
	 * each constant keeps its strings as declared.
	 */
	private String action;
	private String label;

	/**
	 * Only the constant declarations above can call an enum constructor, so these three arguments
	 * come only from that list.
	 */
	private TapAnalyticsEvent(String category, String action, String label) {
		this.category = category;
		this.action = action;
		this.label = label;
	}

	public final String getCategory() {
		return category;
	}

	/**
	 * Returns "Tap" for every constant in this enum.
	 */
	public final String getAction() {
		return action;
	}

	public final String getLabel() {
		return label;
	}
}
