package unnamed;

/**
 * What a forced sync does with its category.
 */
public enum SyncAction {
    SYNC(1);

    private final int value;

    SyncAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value no action has. */
    public static SyncAction fromValue(int value) {
        for (SyncAction action : values()) {
            if (action.value == value) {
                return action;
            }
        }
        return null;
    }
}
