/*
 * Empty holder with no state or methods, reached through ChatSearchResult.FACTORY.
 */
package com.linecorp.lineat.android.bo.search.model;

public final class ChatSearchResultCompanion {
    private ChatSearchResultCompanion() {
    }

    public ChatSearchResultCompanion(byte marker) {
        this();
    }
}
