package com.linecorp.lineat.android.nw.cms.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class LineAtMenuItem {
    public static final LineAtMenuItemJson COMPANION = new LineAtMenuItemJson((byte) 0);
    private final String label;
    private final String link;
    private final String activeIconUrlPrefix;
    private final String inactiveIconUrlPrefix;
    private final boolean active;

    public LineAtMenuItem(String label, String link, String activeIconUrlPrefix, String inactiveIconUrlPrefix, boolean active) {
        this.label = label;
        this.link = link;
        this.activeIconUrlPrefix = activeIconUrlPrefix;
        this.inactiveIconUrlPrefix = inactiveIconUrlPrefix;
        this.active = active;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("label", this.label).put("link", this.link).put("activeIconUrlPrefix", this.activeIconUrlPrefix)
                .put("inactiveIconUrlPrefix", this.inactiveIconUrlPrefix).put("active", this.active);
    }
}
