/*
 * Marks a locally sent chat message as failed when the server reports that its send failed.
 * process looks up a latch state by the item's requestSeq to coordinate with a send that may still
 * be running. markMessageFailed finds the message and sets its status to FAILED when the times
 * match. It then shows sticker-purchase and send-restriction feedback.
 */
package unnamed;

import java.util.Date;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatSendErrorDialogManager;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;

public final class FailedSendMessageHandler extends ChatEvent {
    private ChatBo chatHistoryManager = new ChatBo();

    public FailedSendMessageHandler() {
        super(BadgeItemKey.FAILED_SEND_MESSAGE);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        // With a latch state, the caller for which tryBeginFinish returns true waits for
        // awaitStart and then marks the message; any other caller waits in awaitFinish instead.
        // finishFinish runs in finally on both paths. With no state, requestSeq itself serves as
        // the local message id.
        TaskLatchState latchState = TaskLatchRegistry.getInstance().getState(badgeItem.requestSeq);
        if (latchState != null) {
            try {
                if (latchState.tryBeginFinish()) {
                    latchState.awaitStart();
                    // Here the local id comes from the latch state, not from requestSeq.
                    markMessageFailed(latchState.getId(), badgeItem);
                } else {
                    latchState.awaitFinish();
                }
            } finally {
                latchState.finishFinish();
            }
        } else {
            markMessageFailed(badgeItem.requestSeq, badgeItem);
        }
        return true;
    }

    private static void markMessageFailed(long localId, BadgeItem badgeItem) {
        ChatMessage message;
        ServerChatMessage serverMessage = badgeItem.message;
        // The server mid is tried first; when it is absent or finds no message, the lookup falls
        // back to the local id.
        if (serverMessage == null || !StringUtils.isNotEmpty(serverMessage.mid)) {
            message = null;
        } else {
            message = ChatBo.getMessageByMid(serverMessage.mid);
        }
        if (message == null) {
            message = ChatBo.getMessageById(Long.valueOf(localId));
        }
        if (message != null) {
            try {
                Date createdTime = message.getCreatedTime();
                // param3 carries the server time; a non-numeric value throws, and the outer catch
                // then ends the method with nothing changed.
                long serverTime = Long.parseLong(badgeItem.param3);
                ServiceErrorCode errorCode = null;
                // param2 holds an error code number; if parsing or mapping throws, errorCode stays
                // null and processing continues.
                try {
                    errorCode = ServiceErrorCode.fromValue(Integer.parseInt(badgeItem.param2));
                } catch (Exception e) {
                }
                // FAILED is written only when the created time equals the server time in
                // milliseconds, for example both 1000. A mismatch leaves the status as it is, but
                // the feedback below still runs.
                if (createdTime != null && createdTime.getTime() == serverTime) {
                    ChatBo.updateMessageStatusDetail(Long.valueOf(localId), null, MessageStatus.FAILED, ChatBo.FAILED_DATE, false, null, errorCode);
                }
                // For USER_NOT_STICKER_OWNER, the attachment's sticker is handed to
                // SendMessageTask when an attachment exists, and the purchase error is shown
                // either way.
                if (errorCode == ServiceErrorCode.USER_NOT_STICKER_OWNER) {
                    ChatHistoryParameters parameters = message.getAttachment();
                    if (parameters != null) {
                        SendMessageTask.executeAsync(parameters.getStickerPackageId(), parameters.getStickerId(), parameters.getStickerOption());
                    }
                    ErrorReporter.showError(R.string.stamp_send_error_buy_stamp);
                }
                message.getUpdatedTime();
                ChatSendErrorDialogManager.getInstance().showSendRestriction(message.getChatId(), errorCode);
            } catch (Exception e) {
            }
        }
    }
}
