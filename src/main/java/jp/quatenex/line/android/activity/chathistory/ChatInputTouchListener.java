/*
 * Handles touches on the text field. While the controller's stickerPanel reports an active
 * recording, it consumes the touch by returning true. Otherwise it tells the input listener the
 * field was touched and returns false so normal handling continues.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.MotionEvent;
import android.view.View;

final class ChatInputTouchListener
    implements android.view.View.OnTouchListener
{

    ChatInputTouchListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(controller.stickerPanel != null && controller.stickerPanel.isRecordingActive())
        {
            flag = true;
        } else
        {
            if(controller.listener != null)
            {
                controller.listener.onInputTouched();
            }
            flag = false;
        }
        return flag;
    }

    final ChatInputController controller;
}
