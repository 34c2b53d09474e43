package unnamed;

/**
 * Reports an operation's outcome; onFailure also carries the error.
 */
public interface ResultCallback4 {
    void onSuccess(ChatEvent e);

    void onFailure(ChatEvent e, Throwable th);
}
