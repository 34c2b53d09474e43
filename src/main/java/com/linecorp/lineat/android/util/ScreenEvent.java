/*
 * Names each tracked screen view and click as a constant that wraps one event object. That object
 * is created once when the enum is initialised and is reused on every send. Screen views carry one
 * name and clicks carry two strings.
 */
package com.linecorp.lineat.android.util;

import unnamed.ClickEvent;
import unnamed.ScreenViewEvent;
import unnamed.TrackingEvent;

/**
 * 画面遷移時に送信するログイベント一覧。
 *
 */
public enum ScreenEvent {
    SCREEN_ACCOUNT_LIST_EVENT(new ScreenViewEvent("AccountList")),

    SCREEN_FRIENDS_TAB_EVENT(new ScreenViewEvent("FriendsTab")),
    SCREEN_FRIENDS_CLICK_FRIEND_PROFILE_CHAT_EVENT(new ClickEvent("Friends_FriendProfile", "ProfilePopupFunction_PopupChat")),

    SCREEN_CHATS_TAB_EVENT(new ScreenViewEvent("ChatsTab")),
    SCREEN_CHATS_CLICK_CHAT_ROOM_EVENT(new ClickEvent("ChatsTab", "ChatRoom")),

    SCREEN_HOME_TAB_EVENT(new ScreenViewEvent("HomeTab")),
    SCREEN_HOME_CLICK_TOUCH_POST_EVENT(new ClickEvent("HomeTab", "TouchPost")),
    SCREEN_HOME_CLICK_WRITE_POST_EVENT(new ClickEvent("HomeTab", "PostButton_WritePost")),
    SCREEN_HOME_CLICK_PHOTO_POST_EVENT(new ClickEvent("HomeTab", "PostButton_PhotoPost")),
    SCREEN_HOME_CLICK_STICKER_POST_EVENT(new ClickEvent("HomeTab", "PostButton_StickerPost")),
    SCREEN_HOME_CLICK_BOTTOM_POST_EVENT(new ClickEvent("HomeTab", "PostButton_BottomPost")),

    SCREEN_MANAGE_TAB_EVENT(new ScreenViewEvent("ManageTab"));

    private final TrackingEvent event;

    private ScreenEvent(TrackingEvent event) {
        this.event = event;
    }

    /**
     * Each call hands the same wrapped TrackingEvent instance to its own send again.
     */
    public final void send() {
        this.event.send();
    }
}
