package unnamed;

/**
 * Category stored in the type column of HistoryTable.
 */
public enum HistoryCategory {
    STICKER(1),
    STICON(2),
    KAOMOJI(3);

    private final int value;

    HistoryCategory(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
