/*
 * A callback for an asynchronous task that ends in either success or failure.
 */
package unnamed;

public interface CompletionListener {

    void onComplete();

    void onError(Throwable error);
}
