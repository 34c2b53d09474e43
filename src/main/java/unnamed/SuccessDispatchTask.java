/*
 * Posted by WeakHandlerResultCallback.onSuccess; runs on the Handler's thread and hands the result
 * to onResult.
 */
package unnamed;

final class SuccessDispatchTask implements Runnable {
    final WeakHandlerResultCallback owner;
    final ChatEvent result;

    SuccessDispatchTask(WeakHandlerResultCallback owner, ChatEvent result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.onResult(this.result);
    }
}
