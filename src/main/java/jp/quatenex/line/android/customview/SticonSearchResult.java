/*
 * Immutable search outcome: of marks a hit with item and extra lists, and empty marks no hit with
 * both lists null.
 */
package jp.quatenex.line.android.customview;

import java.util.List;

final class SticonSearchResult
{
	
    public static SticonSearchResult of(final List items, final List extras)
    {
        return new SticonSearchResult(true, items, extras);
    }

    public static SticonSearchResult empty()
    {
        // Callers should test found before reading items or extras, which are null here.
        return new SticonSearchResult(false, null, null);
    }

    public final boolean found;
    public final List items;
    public final List extras;

    private SticonSearchResult(final boolean found, final List items, final List extras)
    {
        this.found = found;
        this.items = items;
        this.extras = extras;
    }
}
