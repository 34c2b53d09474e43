/*
 * When the chat input gains focus, shows the attachment menu and turns off fast scrolling on the
 * overlay view, cast to ListView; losing focus does nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.ListView;

final class InputFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final ChatInputController controller;

    InputFocusListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            controller.attachmentMenu.setVisible(flag);
            ListViewScroller.setFastScrollEnabled((ListView)controller.overlayView, false);
        }
    }
}
