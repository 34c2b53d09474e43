/*
 * Finishes a BlockContactOperation once the contact fetch returns. A fetched contact goes to
 * handleResult and the operation completes. An INVALID_MID service error also completes it, with
 * nothing stored, and any other failure fails it.
 */
package unnamed;

final class BlockContactLoadCallback implements TalkServiceCallback {

    final BlockContactOperation owner;

    BlockContactLoadCallback(BlockContactOperation owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        RemoteContact contact = (RemoteContact) result;
        this.owner.handleResult(contact);
        this.owner.complete();
    }

    @Override
    public final void onFailure(Throwable tr) {
        if (tr instanceof ServiceException && ((ServiceException) tr).errorCode == ServiceErrorCode.INVALID_MID) {
            this.owner.complete();
        } else {
            this.owner.fail(tr);
        }
    }
}
