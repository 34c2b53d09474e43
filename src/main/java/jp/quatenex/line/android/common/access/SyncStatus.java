package jp.quatenex.line.android.common.access;

/**
 * Upload state of an attached object.
 */
public enum SyncStatus {
    NONE, SYNCING, SYNCED, FAILED;

    public static SyncStatus fromOrdinal(int ordinal) {
        SyncStatus[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : NONE;
    }

    public String getCode() {
        return name();
    }

    public static SyncStatus fromCode(String code) {
        for (SyncStatus s : values()) {
            if (s.name().equals(code)) {
                return s;
            }
        }
        return NONE;
    }
}
