/*
 * Records, for one chat, the ids of messages that matched a search plus the chat's ChatCommonInfo.
 * Instances come from a MessageSearchResultBuilder or are rebuilt from a Parcel through CREATOR;
 * the field constructor is private. writeToParcel writes chatId, the id list and the nested
 * ChatCommonInfo. The Parcel constructor reads them back in that order, using the application
 * class loader from MessageSearchResultCompanion.
 */
package com.linecorp.lineat.android.bo.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MessageSearchResult implements Parcelable {
    public static final MessageSearchResultCompanion COMPANION = new MessageSearchResultCompanion((byte) 0);
    public static final Creator<MessageSearchResult> CREATOR = new MessageSearchResultCreator();
    private final String chatId;
    /**
     * The set's iteration order decides the order in which ids are written; after a round trip, a
     * LinkedHashSet holds them in that written order.
     */
    private final Set<Long> matchedMessages;
    private final ChatCommonInfo common;

    public MessageSearchResult(Parcel parcel, byte marker) {
        this(parcel);
    }

    /**
     * Takes a builder while the field constructor stays private; the byte is ignored.
     */
    public MessageSearchResult(MessageSearchResultBuilder builder, byte marker) {
        this(builder);
    }

    private MessageSearchResult(String chatId, Set<Long> matchedMessages, ChatCommonInfo common) {
        this.chatId = chatId;
        this.matchedMessages = matchedMessages;
        this.common = common;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final Set<Long> getMatchedMessages() {
        return this.matchedMessages;
    }

    public final ChatCommonInfo getCommon() {
        return this.common;
    }

    private MessageSearchResult(MessageSearchResultBuilder builder) {
        // Uses the builder's chatId, id set and common as they are at the moment of the call.
        this(builder.getChatId(), builder.getMatchedMessages(), builder.getCommon());
    }

    private MessageSearchResult(Parcel parcel) {
        // Java evaluates these arguments left to right, which keeps the reads in the same order as
        // writeToParcel; reordering them would misread the parcel.
        this(MessageSearchResult.readChatId(parcel), MessageSearchResult.readMatchedMessages(parcel), (ChatCommonInfo) parcel.readParcelable(MessageSearchResultCompanion.getClassLoader()));
    }

    private static final String readChatId(Parcel parcel) {
        return parcel.readString();
    }

    private static final Set<Long> readMatchedMessages(Parcel parcel) {
        // The list is read first and then copied into a LinkedHashSet, which keeps the parcel
        // order and drops any repeated id.
        Set result = (Set) new LinkedHashSet();
        List $receiver$iv = (List) new ArrayList();
        parcel.readList($receiver$iv, MessageSearchResultCompanion.getClassLoader());
        result.addAll((Collection) $receiver$iv);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        // Written as a List because Parcel.writeList takes lists, not sets.
        dest.writeList(CollectionsKt.toList(this.matchedMessages));
        // The nested ChatCommonInfo writes its own fields through its writeToParcel; a null common
        // is written as null and read back as null.
        dest.writeParcelable(this.common, flags);
    }

    @Override
    public boolean equals(Object $receiver) {
        MessageSearchResult messageSearchResult = this;
        if (messageSearchResult != $receiver) {
            if ($receiver instanceof MessageSearchResult) {
                MessageSearchResult $receiver2 = messageSearchResult;
                MessageSearchResult other = (MessageSearchResult) $receiver;
                // The id sets compare by Set equality, so the order of ids does not affect equals.
                if (Intrinsics.areEqual($receiver2.chatId, other.chatId) && Intrinsics.areEqual($receiver2.matchedMessages, other.matchedMessages) && Intrinsics.areEqual($receiver2.common, other.common)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.chatId;
        int result = (str != null ? str.hashCode() : 0) * 31;
        Set set = this.matchedMessages;
        result = (result + (set != null ? set.hashCode() : 0)) * 31;
        ChatCommonInfo chatCommonInfo = this.common;
        return result + (chatCommonInfo != null ? chatCommonInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MessageSearchResult(chatId=" + this.chatId + ", matchedMessages=" + this.matchedMessages + ", common=" + this.common + ")";
    }
}
