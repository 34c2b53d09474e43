/*
 * Collects a chat id, matched message ids and a ChatCommonInfo for one MessageSearchResult. Each
 * setter locks the builder, so calls from several threads do not interleave, and returns the
 * builder for chaining. The ids go into a LinkedHashSet, so they keep their first-added order and
 * repeats are ignored.
 */
package com.linecorp.lineat.android.bo.search.model;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;

public final class MessageSearchResultBuilder {
    public static final MessageSearchResultBuilderCompanion COMPANION = new MessageSearchResultBuilderCompanion((byte) 0);
    public String chatId;
    private ChatCommonInfo common;
    /**
     * Created once and only added to; getMatchedMessages hands out this same set object.
     */
    private final Set<Long> matchedMessages = ((Set) new LinkedHashSet());

    public final String getChatId() {
        return this.chatId;
    }

    public final Set<Long> getMatchedMessages() {
        return this.matchedMessages;
    }

    public final ChatCommonInfo getCommon() {
        return this.common;
    }

    public final MessageSearchResultBuilder setChatId(String chatId) {
        MessageSearchResultBuilder messageSearchResultBuilder = this;
        synchronized (messageSearchResultBuilder) {
            messageSearchResultBuilder = this;
            messageSearchResultBuilder.chatId = chatId;
            Unit unit = Unit.INSTANCE;
        }
        return this;
    }

    public final MessageSearchResultBuilder addMatchedMessage(long messageId) {
        MessageSearchResultBuilder messageSearchResultBuilder = this;
        synchronized (messageSearchResultBuilder) {
            messageSearchResultBuilder = this;
            messageSearchResultBuilder.matchedMessages.add(Long.valueOf(messageId));
            Unit unit = Unit.INSTANCE;
        }
        return this;
    }

    public final MessageSearchResultBuilder setCommon(ChatCommonInfo common) {
        MessageSearchResultBuilder messageSearchResultBuilder = this;
        synchronized (messageSearchResultBuilder) {
            messageSearchResultBuilder = this;
            messageSearchResultBuilder.common = common;
            Unit unit = Unit.INSTANCE;
        }
        return this;
    }
}
