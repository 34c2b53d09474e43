/*
 * Runs after the unblock call succeeds: it ignores the result, fetches the task's contact by id
 * and hands the reply to ContactLoadedCallback, while an unblock failure fails the task directly.
 */
package unnamed;

final class LoadContactCallback implements TalkServiceCallback {

    final UnblockContactTask task;

    LoadContactCallback(UnblockContactTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object t)
    {
        final UnblockContactTask task = this.task;
        final String contactId = this.task.contactId;
        ServiceClient client = ChatRecordRepository.getClient();
        client.fetchContact(contactId, new ContactLoadedCallback(task));
    }

    @Override
    public final void onFailure(Throwable error)
    {
      task.notifyFailure(error);
    }
}
