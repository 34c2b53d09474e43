package jp.quatenex.line.android.activity.chatlist;

import android.database.Cursor;

import java.util.Date;

import unnamed.ChatType;

public interface ChatListRowReader {
    String getChatId(Cursor cursor);

    String getChatName(Cursor cursor);

    ChatType getChatType(Cursor cursor);

    String getLastMessage(Cursor cursor);

    Date getLastTimestamp(Cursor cursor);

    int getUnreadCount(Cursor cursor);
}
