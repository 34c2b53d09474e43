/*
 * Reports an operation's event on success, or the event with its error on failure.
 */
package unnamed;

public interface AsyncOperationCallback {
    void onSuccess(ChatEvent e);

    void onFailure(ChatEvent e, Throwable th);
}
