/*
 * Handles taps on the compose button beside the chat input. It first logs an analytics event with
 * the current chat's type. Then, unless the sticker panel is showing, it hides the keyboard and
 * any dialog and either opens the sticker view or, when that view is already open, calls
 * updateStickerPanel(false). All the state it reads and changes lives on the shared
 * ChatInputController.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import unnamed.StatsUtil;
import unnamed.ChatType;
import unnamed.EventName;
import unnamed.EventParam;

final class ComposeButtonClickListener
    implements android.view.View.OnClickListener
{
    final ChatInputController controller;

    ComposeButtonClickListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onClick(View view)
    {
        // The analytics event is skipped in SIMPLEPROFILE mode and when there is no current chat
        // or chat info.
        if(controller.mode != EditorMode.SIMPLEPROFILE)
        {
            ChatHistoryLoader chattype = ChatHistoryManager.getCurrent();
            if(chattype != null && chattype.getChatInfo() != null)
                StatsUtil.newBuilder(EventName.CHATS_CLICK_LEFT_BELOW_PLUS_IN_CHATROOM).put(EventParam.CHATS_CHAT_TYPE, String.valueOf(chattype.getChatInfo().getChatType().getValue())).send();
        }
        if(controller.stickerPanel == null || !controller.stickerPanel.isShowing())
        {
            controller.hideKeyboard();
            controller.dismissDialog();
            if(!controller.stickerView.isOpen())
            {
                if(controller.dialogView != null && controller.dialogView.isShowing())
                    controller.clearStickerIfNeeded(false);
                controller.stickerView.open();
                if(controller.listener != null)
                    controller.listener.sendText();
            } else
            {
                controller.updateStickerPanel(false);
            }
        }
    }
}
