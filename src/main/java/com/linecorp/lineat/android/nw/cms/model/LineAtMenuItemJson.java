/*
 * Converts between a JSON array of menu objects and a list of LineAtMenuItem, for the items key of
 * a menu list. LineAtMenuListCompanion.fromJson calls parseItems, and LineAtMenuList.toJson calls
 * toJsonArray.
 */
package com.linecorp.lineat.android.nw.cms.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonArrayIterators;

public final class LineAtMenuItemJson {
    private LineAtMenuItemJson() {
    }

    public LineAtMenuItemJson(byte b) {
        this();
    }

    /**
     * A null array yields an empty, mutable ArrayList rather than null, so callers can iterate
     * without a check.
     */
    public static List<LineAtMenuItem> parseItems(JSONArray jSONArray) {
        List<LineAtMenuItem> iter = new ArrayList<>();
        if (jSONArray != null) {
            Iterator<JSONObject> iterator = JsonArrayIterators.objectIterator(jSONArray);
            while (iterator.hasNext()) {
                JSONObject jSONObject = iterator.next();
                LineAtMenuItemJson lineAtMenuItemJson = LineAtMenuItem.COMPANION;
                // Absent keys fall back to empty strings and active falls back to false, so a bare
                // {} still yields an item.
                String optString = jSONObject.optString("label", "");
                String optString1 = jSONObject.optString("link", "");
                String optString2 = jSONObject.optString("activeIconUrlPrefix", "");
                String optString3 = jSONObject.optString("inactiveIconUrlPrefix", "");
                iter.add(new LineAtMenuItem(optString, optString1, optString2, optString3, jSONObject.optBoolean("active", false)));
            }
        }
        return iter;
    }

    /**
     * Writes each item's own toJson result in list order; a null list throws when iterated.
     */
    public static JSONArray toJsonArray(List<LineAtMenuItem> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (LineAtMenuItem item : list) {
            jSONArray.put(item.toJson());
        }
        return jSONArray;
    }
}
