/*
 * Combines the outcome of one search query: the query text, a timestamp, lists of message and chat
 * results, and a flag set by the builder's setOverMax. UnifiedSearchResultsBuilder.build creates
 * one through the builder constructor. That constructor copies the lists, so the result does not
 * change if the builder keeps collecting. equals and hashCode cover all five fields including the
 * timestamp, so two results with the same query and lists still differ when their timestamps
 * differ.
 */
package com.linecorp.lineat.android.bo.search.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class UnifiedSearchResults {
    public static final UnifiedSearchResultsCompanion COMPANION = new UnifiedSearchResultsCompanion((byte) 0);
    private final String query;
    private final long queryTimestamp;
    private final List<MessageSearchResult> messageSearchResults;
    private final List<ChatSearchResult> chatSearchResults;
    private final boolean isMessageSearchResultsOverMax;

    /**
     * Stores false for the over-max flag; only the builder constructor can set it true.
     */
    public UnifiedSearchResults(String query, long queryTimestamp, List<MessageSearchResult> messageSearchResults, List<ChatSearchResult> chatSearchResults) {
        this(query, queryTimestamp, messageSearchResults, chatSearchResults, false);
    }

    private UnifiedSearchResults(String query, long queryTimestamp, List<MessageSearchResult> messageSearchResults, List<ChatSearchResult> chatSearchResults, boolean isMessageSearchResultsOverMax) {
        this.query = query;
        this.queryTimestamp = queryTimestamp;
        this.messageSearchResults = messageSearchResults;
        this.chatSearchResults = chatSearchResults;
        this.isMessageSearchResultsOverMax = isMessageSearchResultsOverMax;
    }

    public final String getQuery() {
        return this.query;
    }

    public final List<MessageSearchResult> component3() {
        return this.messageSearchResults;
    }

    public final List<ChatSearchResult> component4() {
        return this.chatSearchResults;
    }

    public final boolean isMessageSearchResultsOverMax() {
        return this.isMessageSearchResultsOverMax;
    }

    public UnifiedSearchResults(String query, UnifiedSearchResultsBuilder builder) {
        // CollectionsKt.toList makes new lists, so later adds on the builder do not reach this
        // object; the result objects inside the lists are still shared.
        this(query, builder.getQueryTimestamp(), CollectionsKt.toList(builder.getMessageSearchResults()), CollectionsKt.toList(builder.getChatSearchResults()), builder.isOverMax());
    }

    /**
     * The over-max flag is not consulted, so a result with the flag set but no entries still
     * counts as empty.
     */
    public final boolean isEmpty() {
        return this.messageSearchResults.isEmpty() && this.chatSearchResults.isEmpty();
    }

    @Override
    public boolean equals(Object $receiver) {
        UnifiedSearchResults unifiedSearchResults = this;
        if (unifiedSearchResults != $receiver) {
            if ($receiver instanceof UnifiedSearchResults) {
                UnifiedSearchResults $receiver2 = unifiedSearchResults;
                UnifiedSearchResults other = (UnifiedSearchResults) $receiver;
                // Lists compare element by element in order, so the same results in a different
                // order are unequal.
                if (!(Intrinsics.areEqual($receiver2.query, other.query) && $receiver2.queryTimestamp == other.queryTimestamp && Intrinsics.areEqual($receiver2.messageSearchResults, other.messageSearchResults) && Intrinsics.areEqual($receiver2.chatSearchResults, other.chatSearchResults) && $receiver2.isMessageSearchResultsOverMax == other.isMessageSearchResultsOverMax)) {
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
        String str = this.query;
        // The long timestamp is folded by XOR of its high and low halves: for example, 0x100000002
        // becomes 0x100000003, which is 3 after the int cast.
        int result = (((0 + (str != null ? str.hashCode() : 0)) * 31) + (int) (this.queryTimestamp ^ (this.queryTimestamp >>> 32))) * 31;
        List list = this.messageSearchResults;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.chatSearchResults;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        int overMax = this.isMessageSearchResultsOverMax ? 1 : 0;
        return result + overMax;
    }

    @Override
    public String toString() {
        return "UnifiedSearchResults(query=" + this.query + ", queryTimestamp=" + this.queryTimestamp + ", messageSearchResults=" + this.messageSearchResults + ", chatSearchResults=" + this.chatSearchResults + ", isMessageSearchResultsOverMax=" + this.isMessageSearchResultsOverMax + ")";
    }
}
