/*
 * Receives the server's answer to one SendMessageTask send. On success it marks the task cancelled
 * so a later execute sends nothing, records the elapsed time, applies the sent state through
 * handleTicket, starts at most one media upload, and reports success. On failure it may refresh a
 * sticker package, report to MessageResendManager or hand the task back for a resend. Unless a
 * resend was accepted, it marks the message FAILED, shows the send restriction for the room and
 * reports the failure to the task.
 */
package unnamed;

import java.util.Date;

import jp.quatenex.line.android.common.access.OBSCopyInfo;

final class SendTextCallback implements TalkServiceCallback {
    final SendMessageTask owner;
    final String textKey;
    final ServerChatMessage sentMessage;
    final String roomKey;

    @Override
    public final void onSuccess(final Object obj) {
        final ServerChatMessage response = (ServerChatMessage) obj;
        owner.cancel();
        jp.quatenex.line.android.activity.chathistory.MessageImageCache.getInstance().put(response.mid, response.chatId);
        int length = 0;
        if (sentMessage != null && sentMessage.preview != null) {
            // The preview text length, 0 when absent, is recorded with the elapsed send time.
            length = sentMessage.preview.length();
        }
        ElapsedTimeTracker.getInstance().recordSendElapsed(MessageType.TEXT, textKey, length);
        SendMessageTask.handleTicket(owner.latchState, response, owner.message, true);
        // tryStart on the shared latch lets the upload start only when it succeeds, and only for
        // media messages.
        if (SendMessageTask.isMediaMessage(sentMessage) && owner.latchState.tryStart()) {
            final OBSCopyInfo obsCopyInfo = owner.message.getObsCopyInfo();
            ObsUploadManager.getInstance().startUpload(jp.quatenex.line.android.common.ApplicationHolder.getApplication(), owner.message.getChatId(), owner.message.getId(), response.mid, response.contentType, obsCopyInfo, false);
        }
        owner.notifySuccess();
        if (MessageResendManager.isEnabled()) {
            MessageResendManager.getInstance().onResult(true, owner.message.getId().longValue());
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        boolean removeListener = false;
        ServiceErrorCode errorCodeV2 = null;
        if (e instanceof ServiceException) {
            errorCodeV2 = ((ServiceException) e).code;
            if (errorCodeV2 == ServiceErrorCode.USER_NOT_STICKER_OWNER) {
                final ChatHistoryParameters attachment = owner.message.getAttachment();
                // The sticker's package is refreshed in the background and an error message is
                // shown.
                SendMessageTask.executeAsync(attachment.getStickerPackageId(), attachment.getStickerId(), attachment.getStickerOption());
                ErrorReporter.showMessage(2131165617);
            }
            if (MessageResendManager.isEnabled()) {
                MessageResendManager.getInstance().onResult(false, owner.message.getId().longValue());
            }
        }
        else if (e instanceof ResponseCodeException) {
            if (MessageResendManager.isEnabled()) {
                MessageResendManager.getInstance().onResult(false, owner.message.getId().longValue());
            }
        } else if (MessageResendManager.isEnabled()) {
            // resend returns whether the manager took the task back. In that case the failure
            // steps below are skipped, and only the statistics for the next attempt are updated.
            removeListener = MessageResendManager.getInstance().resend(owner);
            owner.recordError(e);
            owner.refreshSessionKey();
            owner.sendTimeout = RequestManager.getInstance().getCompactMessageCount();
        }
        // Also reached when the resend manager is disabled, so every failure without a resend ends
        // as FAILED.
        if (!removeListener) {
            SendMessageTask.updateStatus(owner.message, jp.quatenex.line.android.model.MessageStatus.FAILED, true, errorCodeV2);
            final Date date = owner.message.getUpdatedTime();
            final jp.quatenex.line.android.activity.chathistory.ChatSendErrorDialogManager instance = jp.quatenex.line.android.activity.chathistory.ChatSendErrorDialogManager.getInstance();
            final String roomKey = this.roomKey;
            if (date != null) {
                date.getTime();
            }
            instance.showSendRestriction(roomKey, errorCodeV2);
            owner.notifyFailure(e);
        }
        ElapsedTimeTracker.getInstance().recordSendFailure(MessageType.TEXT, textKey, e);
    }

    SendTextCallback(final SendMessageTask owner, final String textKey, final ServerChatMessage sentMessage, final String roomKey) {
        this.owner = owner;
        this.textKey = textKey;
        this.sentMessage = sentMessage;
        this.roomKey = roomKey;
    }
}
