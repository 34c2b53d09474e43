/*
 * Handles item taps from the attachment menu. While the controller's stickerPanel is recording,
 * taps are ignored. Otherwise each listed item sends a CHATS_CHATROOM_ATTACH_CLICK stat with its
 * own button id, and some also log a tap event and a screen name. The matching action is called on
 * the input listener if one is set, and the controller's dialog is dismissed. Every handled tap
 * ends with updateStickerPanel, passing true for all items except VOICE.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.PushType;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.EventName;
import unnamed.EventParam;
import unnamed.MediaActionType;
import unnamed.PushInitializer;
import unnamed.StatsUtil;

final class PlusMenuListener
    implements AttachMenuListener
{

    PlusMenuListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onItemSelected(AttachItemType attachitemtype)
    {
        // While recording, the tap is dropped before any stats, and the sticker view is left as it
        // is.
        if(controller.stickerPanel != null && controller.stickerPanel.isRecordingActive())
        {
            return;
        }
        boolean flag = true;
        new PushInitializer();
        switch(attachitemtype)
        {
        // CAMERA, MOVIE_CAMERA, LINE_CAMERA and SNAP_MOVIE call setActivityLevel(PushType.SUB)
        // before the listener action, and only when a listener exists.
        case CAMERA:
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_PLUSMENUFUNCTION_CAMERA);
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.TAKE_PHOTO.toString()).send();
            if(controller.listener != null)
            {
                PushInitializer.setActivityLevel(PushType.SUB);
                AppContext.getInstance().trackScreen("Chats_ChatRoom_Camera");
                controller.listener.onTakePhoto();
            }
            // The dialog is dismissed even when no listener is set.
            controller.dismissDialog();
            break;

        case GALLERY:
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_PLUSMENUFUNCTION_CHOOSEPHOTO);
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.CHOOSE_PHOTO.toString()).send();
            if(controller.listener != null)
            {
                // Here the screen name is tracked after the action; CAMERA, LOCATION and
                // MOVIE_GALLERY track it before.
                controller.listener.onChoosePhoto();
                AppContext.getInstance().trackScreen("Chats_ChatRoom_PhotoList");
            }
            controller.dismissDialog();
            break;

        case LOCATION:
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_PLUSMENUFUNCTION_SHARELOCATION);
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.LOCATION.toString()).send();
            if(controller.listener != null)
            {
                AppContext.getInstance().trackScreen("Chats_ChatRoom_ShareLocation");
                controller.listener.onShareLocation();
            }
            controller.dismissDialog();
            break;

        // MOVIE_CAMERA, LINE_CAMERA, CONTACT and SNAP_MOVIE log no tap event or screen name; only
        // the attach stat is sent.
        case MOVIE_CAMERA:
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.TAKE_VIDEO.toString()).send();
            if(controller.listener != null)
            {
                PushInitializer.setActivityLevel(PushType.SUB);
                controller.listener.onTakeVideo();
            }
            controller.dismissDialog();
            break;

        case MOVIE_GALLERY:
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_PLUSMENUFUNCTION_CHOSEVIDEO);
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.CHOOSE_VIDEO.toString()).send();
            if(controller.listener != null)
            {
                AppContext.getInstance().trackScreen("Chats_ChatRoom_VideoList");
                controller.listener.onChooseVideo();
            }
            controller.dismissDialog();
            break;

        case VOICE:
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_PLUSMENUFUNCTION_VOICEMESSAGE);
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.AUDIO_MESSAGE.toString()).send();
            if(controller.listener != null)
            {
                controller.listener.onVoiceMessage();
            }
            // VOICE is the only item that refreshes the attach menu layout and passes false to
            // updateStickerPanel.
            controller.attachmentMenu.refreshLayout();
            flag = false;
            controller.dismissDialog();
            break;

        case LINE_CAMERA:
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.APP_LINE_CAMERA.toString()).send();
            if(controller.listener != null)
            {
                PushInitializer.setActivityLevel(PushType.SUB);
                controller.listener.onLineCamera();
            }
            controller.dismissDialog();
            break;

        case CONTACT:
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.CONTACT.toString()).send();
            if(controller.listener != null)
            {
                controller.listener.onShareContact();
            }
            controller.dismissDialog();
            break;

        case SNAP_MOVIE:
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_ATTACH_CLICK).put(EventParam.CHATS_CHATROOM_ATTACH_BUTTON_ID, MediaActionType.SNAP_VIDEO.toString()).send();
            if(controller.listener != null)
            {
                PushInitializer.setActivityLevel(PushType.SUB);
                controller.listener.onSnapMovie();
            }
            controller.dismissDialog();
            break;

        // Any other item does nothing here but still reaches updateStickerPanel(true).
        default:
            break;
        }
        controller.updateStickerPanel(flag);
    }

    @Override
    public final void onDismiss()
    {
        // Dismissing the menu closes the sticker view with false, the same as VOICE does.
        controller.updateStickerPanel(false);
    }

    final ChatInputController controller;
}
