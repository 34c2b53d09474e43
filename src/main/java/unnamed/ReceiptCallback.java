/*
 * Forwards a receipt request's result to its SendReceiptTask: success calls notifySuccess, and
 * failure passes the throwable to notifyFailure.
 */
package unnamed;

final class ReceiptCallback implements TalkServiceCallback {
    final SendReceiptTask task;

    @Override
    public final void onSuccess(Object obj) {
        task.notifySuccess();
    }

    @Override
    public final void onFailure(Throwable e) {
        task.notifyFailure(e);
    }

    ReceiptCallback(SendReceiptTask task) {
        super();
        this.task = task;
    }
}
