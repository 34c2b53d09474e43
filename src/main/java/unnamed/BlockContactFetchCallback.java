/*
 * Handles the reply to a block or unblock request sent by BlockContactOperation. On success it
 * fetches the contact for the operation's mid, with a load callback bound to the same operation.
 * On failure it fails that operation.
 */
package unnamed;

final class BlockContactFetchCallback implements TalkServiceCallback {

    final BlockContactOperation owner;

    BlockContactFetchCallback(BlockContactOperation owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        BlockContactOperation blockContactOperation = this.owner;
        String mid = this.owner.mid;
        ChatRecordRepository.getInstance().fetchContact(mid, new BlockContactLoadCallback(blockContactOperation));
    }

    @Override
    public final void onFailure(Throwable th) {
        this.owner.fail(th);
    }
}
