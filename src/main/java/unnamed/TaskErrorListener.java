package unnamed;

/**
 * Hears the failure of a background task.
 */
public interface TaskErrorListener {
    void onError(Exception e);
}
