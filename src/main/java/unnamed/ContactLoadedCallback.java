/*
 * Final step of UnblockContactTask: a fetched contact goes through handleContact before success is
 * signalled, and an INVALID_MID service error also counts as success, while any other error fails
 * the task.
 */
package unnamed;

final class ContactLoadedCallback implements TalkServiceCallback {

    final UnblockContactTask task;

    ContactLoadedCallback(UnblockContactTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object t)
    {
        RemoteContact contact = (RemoteContact)t;
        this.task.handleContact(contact);
        task.notifySuccess();
    }

    @Override
    public final void onFailure(Throwable error)
    {
      if ((error instanceof ServiceException)) {
        ServiceException chatRecordException = (ServiceException)error;
        if(chatRecordException.code == ServiceErrorCode.INVALID_MID){
          task.notifySuccess();
          return;
        }
      }
      task.notifyFailure(error);
    }
}
