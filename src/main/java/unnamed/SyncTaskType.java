package unnamed;

/**
 * Kind of a persistent task in the task table; the code is what the table stores.
 */
public enum SyncTaskType {
    FULL_SYNC(1),
    SYNC_CONTACT(2),
    FORCE_SYNC(3),
    DELETE_FILE(4);

    private final int code;

    SyncTaskType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Returns null for a code no task type has. */
    public static SyncTaskType fromIndex(int code) {
        for (SyncTaskType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
