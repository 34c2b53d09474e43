/*
 * Requests focus for the controller's chat input when run, so callers can defer the request by
 * posting it.
 */
package jp.quatenex.line.android.activity.chathistory;

final class RequestFocusRunnable
    implements Runnable
{
    final ChatInputController controller;

    RequestFocusRunnable(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void run()
    {
        controller.editText.requestFocus();
    }
}
