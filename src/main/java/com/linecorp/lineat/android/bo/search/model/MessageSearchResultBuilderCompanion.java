/*
 * Empty holder with no state or methods, reached through MessageSearchResultBuilder.COMPANION.
 */
package com.linecorp.lineat.android.bo.search.model;

public final class MessageSearchResultBuilderCompanion {
    private MessageSearchResultBuilderCompanion() {
    }

    public MessageSearchResultBuilderCompanion(byte marker) {
        this();
    }
}
