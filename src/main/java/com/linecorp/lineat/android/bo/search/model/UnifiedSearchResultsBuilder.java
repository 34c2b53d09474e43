/*
 * Accumulates message and chat results for one query, and build turns them into a
 * UnifiedSearchResults holding copies of the lists. The two add methods lock the builder, so
 * results can be added from several threads. Each add and setOverMax returns the builder for
 * chaining. build may be called more than once, and each call copies the lists as they stand at
 * that moment.
 */
package com.linecorp.lineat.android.bo.search.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class UnifiedSearchResultsBuilder {
    private boolean isOverMax;
    private final String query;
    private final long queryTimestamp;
    private final List<MessageSearchResult> messageSearchResults;
    private final List<ChatSearchResult> chatSearchResults;

    public UnifiedSearchResultsBuilder(String query) {
        this.query = query;
        // Fixed when the builder is made, not when build runs; a nanoTime value has no calendar
        // meaning and is only comparable with other nanoTime readings in the same process.
        this.queryTimestamp = System.nanoTime();
        this.messageSearchResults = (List) new ArrayList();
        this.chatSearchResults = (List) new ArrayList();
    }

    public final long getQueryTimestamp() {
        return this.queryTimestamp;
    }

    public final List<MessageSearchResult> getMessageSearchResults() {
        return this.messageSearchResults;
    }

    public final List<ChatSearchResult> getChatSearchResults() {
        return this.chatSearchResults;
    }

    public final boolean isOverMax() {
        return this.isOverMax;
    }

    public final UnifiedSearchResultsBuilder addMessageSearchResult(MessageSearchResult messageSearchResult) {
        UnifiedSearchResultsBuilder unifiedSearchResultsBuilder = this;
        synchronized (unifiedSearchResultsBuilder) {
            unifiedSearchResultsBuilder = this;
            unifiedSearchResultsBuilder.messageSearchResults.add(messageSearchResult);
            Unit unit = Unit.INSTANCE;
        }
        return this;
    }

    /**
     * Nothing clears the flag once it is set, so every later build carries true.
     */
    public final UnifiedSearchResultsBuilder setOverMax() {
        this.isOverMax = true;
        return this;
    }

    public final UnifiedSearchResultsBuilder addChatSearchResult(ChatSearchResult chatSearchResult) {
        UnifiedSearchResultsBuilder unifiedSearchResultsBuilder = this;
        synchronized (unifiedSearchResultsBuilder) {
            unifiedSearchResultsBuilder = this;
            unifiedSearchResultsBuilder.chatSearchResults.add(chatSearchResult);
            Unit unit = Unit.INSTANCE;
        }
        return this;
    }

    public final UnifiedSearchResults build() {
        // Passes this builder so the constructor reads the timestamp, lists and flag through the
        // getters above.
        return new UnifiedSearchResults(this.query, this);
    }
}
