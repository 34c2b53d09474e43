/*
 * Handles a chosen send option. It logs the send tap and the send action, then sends unless the
 * sticker panel is showing. Voice-message and VoIP-call options return without sending. Any other
 * option sends only when panelController is absent or not ready, and a pending stickerInfo is
 * first recorded in the sticker history and passed to the listener.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;
import unnamed.StickerHistoryManager;
import unnamed.TrackingAction;

final class SendListener
    implements SendOptionListener
{

    final ChatInputController controller;

    SendListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onOptionSelected(SendOption sendoption)
    {
        AppContext.getEventTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_SEND);
        AppContext.getActionTracker().trackAction(TrackingAction.MESSAGE_SEND);
        // The tracking above runs even when this check, a null option or a ready panel skips the
        // send.
        if(controller.stickerPanel == null || !controller.stickerPanel.isShowing())
        {
            if(sendoption == null)
                return;
            switch(sendoption)
            {
            default:
                if(controller.panelController == null || !controller.panelController.isReady())
                {
                    if(controller.stickerInfo != null && controller.listener != null)
                    {
                        StickerHistoryManager.getInstance().addStickerHistory(controller.stickerInfo.getStickerId());
                        controller.listener.onStickerSelected(controller.stickerInfo);
                    }
                    controller.sendText();
                }
                break;

            case VOICE_MESSAGE:
            case VOIP_CALL:
                return;
            }
        }
    }
}
