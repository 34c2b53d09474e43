/*
 * Notified once a batch job, such as FileDeleteTask, finishes its work.
 */
package unnamed;

public interface CompletionCallback {
    void onComplete();
}
