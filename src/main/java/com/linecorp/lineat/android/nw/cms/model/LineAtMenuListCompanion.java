/*
 * Builds a LineAtMenuList from a JSON object.
 */
package com.linecorp.lineat.android.nw.cms.model;

import org.json.JSONObject;

public final class LineAtMenuListCompanion {
    private LineAtMenuListCompanion() {
    }

    public LineAtMenuListCompanion(byte b) {
        this();
    }

    public static LineAtMenuList fromJson(JSONObject jsonObject) {
        // A missing validUntil becomes 0, and a missing or non-array items gives an empty list
        // through parseItems.
        long optLong = jsonObject.optLong("validUntil", 0);
        LineAtMenuItemJson lineAtMenuItemJson = LineAtMenuItem.COMPANION;
        return new LineAtMenuList(optLong, LineAtMenuItemJson.parseItems(jsonObject.optJSONArray("items")));
    }
}
