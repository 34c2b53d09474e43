/*
 * Lists the local send and upload states of a chat message; toSendStatus maps each of the eight
 * constants to the ChatMessageState constant of the same name.
 */
package jp.quatenex.line.android.model;

import unnamed.ChatMessageState;

public enum MessageStatus {
    SENDING,
    RECEIVED,
    SENT,
    FAILED,
    WAITING_COMPLETE_UPLOAD,
    UPLOAD_ERROR,
    COMPLETE_UPLOAD,
    EDITING;

    public static ChatMessageState toSendStatus(MessageStatus messageStatus) {
        switch (messageStatus) {
            case SENDING:
                return ChatMessageState.SENDING;
            case RECEIVED:
                return ChatMessageState.RECEIVED;
            case SENT:
                return ChatMessageState.SENT;
            case FAILED:
                return ChatMessageState.FAILED;
            case WAITING_COMPLETE_UPLOAD:
                return ChatMessageState.WAITING_COMPLETE_UPLOAD;
            case COMPLETE_UPLOAD:
                return ChatMessageState.COMPLETE_UPLOAD;
            case UPLOAD_ERROR:
                return ChatMessageState.UPLOAD_ERROR;
            case EDITING:
                return ChatMessageState.EDITING;
            // Not reached by any current constant; it returns null only for a constant that has no
            // case above.
            default:
                return null;
        }
    }
}
