/*
 * Empty holder with no state or methods, reached through UnifiedSearchResults.COMPANION.
 */
package com.linecorp.lineat.android.bo.search.model;

public final class UnifiedSearchResultsCompanion {
    private UnifiedSearchResultsCompanion() {
    }

    public UnifiedSearchResultsCompanion(byte marker) {
        this();
    }
}
