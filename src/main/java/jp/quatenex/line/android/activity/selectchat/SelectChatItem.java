package jp.quatenex.line.android.activity.selectchat;

import unnamed.ChatType;

/**
 * A picked row of the share picker: its tab, flag, name, profile image and chat type.
 */
final class SelectChatItem {
    final TabType tab;
    final boolean flag;
    final String name;
    final String profileImageHash;
    final String profileImageId;
    final ChatType chatType;

    SelectChatItem(TabType tab, boolean flag, String name, String profileImageHash, String profileImageId, ChatType chatType) {
        this.tab = tab;
        this.flag = flag;
        this.name = name;
        this.profileImageHash = profileImageHash;
        this.profileImageId = profileImageId;
        this.chatType = chatType;
    }
}
