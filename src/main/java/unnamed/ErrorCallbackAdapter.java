/*
 * Adapts the AsyncOperationCallback of a ChatEvent operation to a ResultListener. A success is
 * forwarded as onSuccess, while every failure is turned into a message string for the user and
 * delivered through onSuccessWithValue.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ErrorType;
import jp.quatenex.line.android.common.access.ResultListener;
import jp.quatenex.line.android.util.ErrorDialogs;

final class ErrorCallbackAdapter
    implements AsyncOperationCallback
{
    private final ResultListener resultSink;

    @Override
    public final void onSuccess(ChatEvent event)
    {
        resultSink.onSuccess();
    }

    @Override
    public final void onFailure(ChatEvent event, Throwable e)
    {
        // The checks run in order and the event argument is not used. A MessageException takes its
        // text from ErrorDialogs, while a NetworkException and every other Throwable each get one
        // of two fixed string resources from the application.
        if(e instanceof MessageException)
        {
            ErrorType errorType = ErrorType.SERVER_ERROR;
            resultSink.onSuccessWithValue(ErrorDialogs.getMessageErrorText((MessageException)e));
            return;
        } else
        if(e instanceof NetworkException)
        {
            ErrorType errorType = ErrorType.NETWORK_ERROR;
            resultSink.onSuccessWithValue(ApplicationHolder.getApplication().getString(2131165874));
            return;
        } else
        {
            ErrorType errorType = ErrorType.UNKNOWN_ERROR;
            resultSink.onSuccessWithValue(ApplicationHolder.getApplication().getString(2131165881));
            return;
        }
    }

    public ErrorCallbackAdapter(ResultListener resultListener)
    {
        resultSink = resultListener;
    }
}
