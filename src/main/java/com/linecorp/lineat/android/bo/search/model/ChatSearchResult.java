/*
 * Represents one chat found by a search: its id, last sender and message data, message and unread
 * counts, archive flag, chat type and the shared ChatCommonInfo. Unlike ChatCommonInfo, it is not
 * Parcelable. withCommon produces a copy with only the ChatCommonInfo swapped, leaving every other
 * field as it was. equals and hashCode cover all nine fields, so two results match only when each
 * field matches.
 */
package com.linecorp.lineat.android.bo.search.model;

import java.util.Date;

import unnamed.ChatType;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSearchResult {
    /**
     * Holds a ChatSearchResultCompanion instance; the byte argument only picks its public
     * constructor.
     */
    public static final ChatSearchResultCompanion FACTORY = new ChatSearchResultCompanion((byte) 0);
    private final String chatId;
    private final String lastFromMid;
    private final Date lastCreatedTime;
    private final String lastMessage;
    private final int messageCount;
    private final int unreadMessageCount;
    private final boolean isArchived;
    private final ChatType chatType;
    private final ChatCommonInfo common;

    /**
     * No field is checked for null; equals, hashCode and toString accept null in every reference
     * field.
     */
    public ChatSearchResult(String chatId, String lastFromMid, Date lastCreatedTime, String lastMessage, int messageCount, int unreadMessageCount, boolean isArchived, ChatType chatType, ChatCommonInfo common) {
        this.chatId = chatId;
        this.lastFromMid = lastFromMid;
        this.lastCreatedTime = lastCreatedTime;
        this.lastMessage = lastMessage;
        this.messageCount = messageCount;
        this.unreadMessageCount = unreadMessageCount;
        this.isArchived = isArchived;
        this.chatType = chatType;
        this.common = common;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final Date getLastCreatedTime() {
        return this.lastCreatedTime;
    }

    public final String getLastMessage() {
        return this.lastMessage;
    }

    public final int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public final ChatCommonInfo getCommon() {
        return this.common;
    }

    /**
     * The new result shares the same Date object rather than a cloned one, so mutating that Date
     * affects both results.
     */
    public static ChatSearchResult withCommon(ChatSearchResult $receiver, ChatCommonInfo common) {
        return new ChatSearchResult($receiver.chatId, $receiver.lastFromMid, $receiver.lastCreatedTime, $receiver.lastMessage, $receiver.messageCount, $receiver.unreadMessageCount, $receiver.isArchived, $receiver.chatType, common);
    }

    @Override
    public boolean equals(Object $receiver) {
        ChatSearchResult chatSearchResult = this;
        if (chatSearchResult != $receiver) {
            if ($receiver instanceof ChatSearchResult) {
                ChatSearchResult $receiver2 = chatSearchResult;
                ChatSearchResult other = (ChatSearchResult) $receiver;
                // The counts and the archive flag compare with ==. The other fields go through
                // Intrinsics.areEqual, so nulls match nulls, and common compares by
                // ChatCommonInfo.equals over its six fields.
                if (!(Intrinsics.areEqual($receiver2.chatId, other.chatId) && Intrinsics.areEqual($receiver2.lastFromMid, other.lastFromMid) && Intrinsics.areEqual($receiver2.lastCreatedTime, other.lastCreatedTime) && Intrinsics.areEqual($receiver2.lastMessage, other.lastMessage) && $receiver2.messageCount == other.messageCount && $receiver2.unreadMessageCount == other.unreadMessageCount && $receiver2.isArchived == other.isArchived && Intrinsics.areEqual($receiver2.chatType, other.chatType) && Intrinsics.areEqual($receiver2.common, other.common))) {
                    return false;
                }
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.chatId;
        // Follows the same 31-multiplier scheme with null as 0. The counts are added as raw ints
        // and then multiplied four more times, so results differing only by 1 in messageCount
        // differ in hash by 923521 (31 to the fourth), modulo int overflow.
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.lastFromMid;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        Date date = this.lastCreatedTime;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        str = this.lastMessage;
        int result2 = (((((result + (str != null ? str.hashCode() : 0)) * 31) + this.messageCount) * 31) + this.unreadMessageCount) * 31;
        int archived = this.isArchived ? 1 : 0;
        result2 = (result2 + archived) * 31;
        ChatType chatType = this.chatType;
        result2 = (result2 + (chatType != null ? chatType.hashCode() : 0)) * 31;
        ChatCommonInfo chatCommonInfo = this.common;
        return result2 + (chatCommonInfo != null ? chatCommonInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChatSearchResult(chatId=" + this.chatId + ", lastFromMid=" + this.lastFromMid + ", lastCreatedTime=" + this.lastCreatedTime + ", lastMessage=" + this.lastMessage + ", messageCount=" + this.messageCount + ", unreadMessageCount=" + this.unreadMessageCount + ", isArchived=" + this.isArchived + ", chatType=" + this.chatType + ", common=" + this.common + ")";
    }
}
