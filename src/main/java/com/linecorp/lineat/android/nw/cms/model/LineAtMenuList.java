/*
 * Holds a menu item list with a validUntil long and serialises itself into an object with keys
 * validUntil and items. LineAtMenuListCompanion.fromJson reads the same two keys back.
 */
package com.linecorp.lineat.android.nw.cms.model;

import java.util.List;

import org.json.JSONObject;

public final class LineAtMenuList {
    public static final LineAtMenuListCompanion COMPANION = new LineAtMenuListCompanion((byte) 0);
    private final long validUntil;
    private final List<LineAtMenuItem> items;

    public LineAtMenuList(long validUntil, List<LineAtMenuItem> items) {
        this.validUntil = validUntil;
        // The list reference is stored as passed, so later changes by the caller show through
        // getItems.
        this.items = items;
    }

    public final long getValidUntil() {
        return this.validUntil;
    }

    public final List<LineAtMenuItem> getItems() {
        return this.items;
    }

    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject().put("validUntil", this.validUntil);
            LineAtMenuItemJson lineAtMenuItemJson = LineAtMenuItem.COMPANION;
            return jsonObject.put("items", LineAtMenuItemJson.toJsonArray(this.items));
        } catch (Throwable e) {
            // Any failure while building, including a checked JSONException, is rethrown unchanged
            // without appearing in the signature.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
