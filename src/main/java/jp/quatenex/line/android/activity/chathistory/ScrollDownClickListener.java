/*
 * On click, shows the attachment menu and turns off fast scrolling on the overlay view, the same
 * steps InputFocusListener takes when the input gains focus.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.ListView;

final class ScrollDownClickListener
    implements View.OnClickListener
{
    final ChatInputController controller;

    ScrollDownClickListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onClick(View view)
    {
        controller.attachmentMenu.setVisible(true);
        ListViewScroller.setFastScrollEnabled((ListView)controller.overlayView, false);
    }
}
