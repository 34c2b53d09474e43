/*
 * Handles a tap on a row's click area. It reads the holder and message id that
 * ChatHistoryItemHolder.bind stored as view tags, resolves a local file path for image, video or
 * audio rows, and passes all of it to the row listener. If the listener returns false, the
 * selection icon is redrawn from the data's selection state; if it returns true, onScrollEnd is
 * called.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;

import unnamed.ImageFileManager;
import unnamed.MediaUtils;
import unnamed.MovieException;
import unnamed.StringUtils;
import unnamed.VoiceFileManager;

final class ChatHistoryItemClickListener
implements View.OnClickListener
{
	final ChatHistoryItemHolder holder;
	final ChatHistoryRowListener listener;

	ChatHistoryItemClickListener(ChatHistoryItemHolder holder, ChatHistoryRowListener listener)
	{
		this.holder = holder;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		// The holder is taken from the view's tag, not from the field set in the constructor.
		ChatHistoryItemHolder holder = (ChatHistoryItemHolder)v.getTag();
		if (holder.accessor.getRowType() == null)
			return;
		ChatHistoryAdapterData data = holder.accessor.getRowType();
		long messageId = ((Long)v.getTag(R.id.chat_history_item_media_time)).longValue();
		// Taps on rows that bind marked as not selectable are ignored.
		if (holder.enabled)
		{
			String value = null;
			// A path is looked up only for a visible row in state 1; otherwise null is passed as
			// the value.
			if ((holder.hidden == false) && (holder.state == 1))
			{
				Context context = v.getContext();
				String chatId = ChatHistoryManager.getChatId();

				switch (holder.messageType) {
				case IMAGE: 
					// A MovieException leaves the value null, so the listener receives no path.
					try {
						MediaFileType type = MediaFileType.FULL;
						value = ImageFileManager.getMessageImageFile(chatId, Long.valueOf(messageId), type).getAbsolutePath();
					} catch (MovieException localMovieException) {
					}
					break;
				case VIDEO: 
					if (StringUtils.isNotEmpty(holder.thumbnailUrl))
						value = MediaUtils.getFilePath(context, Uri.parse(holder.thumbnailUrl));
					break;
				case AUDIO: 
					try
					{
						value = VoiceFileManager.getVoicePath(chatId, messageId);
					}
					catch (Exception e)
					{
					}
				}

			}

			if (this.listener.onMessageLongClick(messageId, holder.hidden, holder.messageType, value, holder.extra))
			{
				this.listener.onScrollEnd();
			}
			else
				holder.setIcon(data.isSelected(messageId));
		}
	}
}
