package jp.quatenex.myhome.android.model2;

public enum ApprovalState {
    APPROVED, UNDEFINED;

    public static ApprovalState parse(String value) {
        for (ApprovalState t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
