/*
 * Callbacks a chat history row raises toward the screen that hosts the list.
 * ChatHistoryRowViewHolder passes its listener to the send, receive and system holders and the
 * avatar click areas it creates, and RowClickListener turns a tap on the row's root layout into
 * onEmptyAreaClick. A system holder first created by bindSystemRow is given null instead of a
 * listener.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MediaMessage;

import unnamed.ContentType;

public abstract interface ChatHistoryRowListener
{
    public abstract void onContentClick();

    public abstract void onLocationClick(Location paramLocation);

    public abstract void onUserClick(String paramString);

    public abstract void onUrlClick(String paramString, long paramLong);

    public abstract void onFileClick(boolean paramBoolean, String paramString1, long paramLong, ContentType paramContentType, String paramString2);

    public abstract void onVoiceStop(boolean paramBoolean, long paramLong);

    public abstract void onMessageSelected(long paramLong);

    public abstract void onTextClick(long paramLong, String paramString);

    public abstract void onShareClick(long paramLong1, String paramString1, String paramString2, long paramLong2, String paramString3);

    public abstract void onReplyMessage(long paramLong1, boolean paramBoolean, MessageType paramMessageType, CharSequence paramCharSequence, String paramString1, String paramString2, long paramLong2);

    /**
     * This is the only callback here that returns a value.
     */
    public abstract boolean onMessageLongClick(long paramLong, boolean paramBoolean, MessageType paramMessageType, String paramString1, String paramString2);

    public abstract void onAttachmentClick(long paramLong, ContentType paramContentType);

    public abstract void onProfileClick(MediaMessage paramMediaMessage);

    public abstract void onEmptyAreaClick();

    public abstract void onMentionClick(String paramString);

    public abstract void onLoadMore();

    public abstract void onScrollEnd();
}
