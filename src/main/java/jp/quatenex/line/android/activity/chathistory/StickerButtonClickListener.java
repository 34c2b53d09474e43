/*
 * Toggles the controller's dialog view from the right button. The tap is tracked before anything
 * else and ignored while stickerPanel is recording. An open dialog view is closed and any selected
 * sticker is dropped. Otherwise the attachment menu closes, the keyboard hides in landscape, the
 * dialog view opens and the listener is notified.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class StickerButtonClickListener
    implements android.view.View.OnClickListener
{

    StickerButtonClickListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onClick(View view)
    {
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_STICKER);
        if(controller.stickerPanel != null && controller.stickerPanel.isRecordingActive())
        {
            return;
        }
        if(controller.dialogView.isOpen())
        {
            controller.clearStickerIfNeeded(false);
            controller.dialogView.close();
            return;
        }
        controller.updateStickerPanel(false);
        if(controller.landscape)
        {
            controller.hideKeyboard();
        }
        controller.dialogView.open();
        // Passing true keeps any selected sticker, so this call changes nothing.
        controller.clearStickerIfNeeded(true);
        if(controller.listener != null)
        {
            controller.listener.onStickerPanelOpened();
        }
    }

    final ChatInputController controller;
}
