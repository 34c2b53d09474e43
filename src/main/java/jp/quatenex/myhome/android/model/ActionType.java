package jp.quatenex.myhome.android.model;

import jp.quatenex.line.android.R;

public enum ActionType {
    UNDEFINED(0),
    LIKE(R.id.popup_like),
    REPORT(R.id.popup_report),
    DELETE(R.id.popup_delete),
    COPY(R.id.popup_copy),
    SHARE(R.id.popup_share),
    SHARE_TO_OUTERAPP(R.id.popup_share_to_outerapp);

    public final int viewId;
    /** The badge icon shown beside a liker; no like type has its own icon. */
    public final int iconResId = 0;

    ActionType(int viewId) {
        this.viewId = viewId;
    }

    public static ActionType fromViewId(int viewId) {
        for (ActionType t : values()) {
            if (t.viewId == viewId) {
                return t;
            }
        }
        return UNDEFINED;
    }

    public static ActionType parse(String value) {
        for (ActionType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
