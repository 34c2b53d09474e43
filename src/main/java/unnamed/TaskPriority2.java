package unnamed;

/**
 * Priority of a persistent task; the code is what the task table stores and sorts by.
 */
public enum TaskPriority2 {
    HIGH(1);

    private final int code;

    TaskPriority2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
