package unnamed;

/**
 * Priority of a persistent task; the code is what the task table stores and sorts by.
 */
public enum PermanentTaskPriority {
    HIGH(1);

    private final int code;

    PermanentTaskPriority(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
