package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatType;

final class ExportRequest {
    final ChatType chatType;
    final String chatId;
    final String title;
    final boolean hasName;

    ExportRequest(ChatType chatType, String chatId, String title, boolean hasName) {
        this.chatType = chatType;
        this.chatId = chatId;
        this.title = title;
        this.hasName = hasName;
    }
}
