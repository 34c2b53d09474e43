/*
 * Posted by WeakHandlerResultCallback.onFailure; on the Handler's thread it passes the stored
 * error to onError.
 */
package unnamed;

final class ErrorDispatchTask implements Runnable {
    final WeakHandlerResultCallback owner;
    final ChatEvent result;
    final Throwable error;

    ErrorDispatchTask(WeakHandlerResultCallback owner, ChatEvent result, Throwable error) {
        this.owner = owner;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.onError(this.error);
    }
}
