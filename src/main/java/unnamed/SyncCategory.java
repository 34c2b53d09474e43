package unnamed;

/**
 * What a forced sync from the server refreshes.
 */
public enum SyncCategory {
    PROFILE(1),
    SETTINGS(2),
    OPS(3),
    NOTIFICATION(4);

    private final int value;

    SyncCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value no category has. */
    public static SyncCategory fromValue(int value) {
        for (SyncCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return null;
    }
}
