package unnamed;

final class SendMessageCallback implements TalkServiceCallback
{
    final MyHomeSendMessageTask task;

    SendMessageCallback(MyHomeSendMessageTask task) {
        this.task = task;
    }
    
    /**
     * Stores the server's message before signalling success. A result that is not a Message2
     * throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object result) {
        Message2 message = (Message2)result;
        task.result = message;
        task.notifySuccess();
    }
    
    @Override
    public final void onFailure(Throwable error) {
        task.notifyFailure(error);
    }
}
