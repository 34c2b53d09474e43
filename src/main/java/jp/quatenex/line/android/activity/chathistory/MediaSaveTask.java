/*
 * Chooses a user ID: fileName if set, else MessageQueries.findFirstIncomingChatId(messageId). If
 * that ID is non-empty and FailedChatRegistry allows a retry, it runs a SendChatCheckedTask on the
 * shared AsyncTaskRunner. Otherwise it marks messageId read when ChatDao reports unread entries
 * for it.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.StringUtils;
import unnamed.ChatDao;
import unnamed.MessageQueries;
import unnamed.AsyncTaskRunner;

final class MediaSaveTask
    implements Runnable
{
	private static final ChatDao cacheStore = new ChatDao();
    private static final MessageQueries pathResolver = new MessageQueries();
    private final String fileName;
    private final String messageId;
	
	/**
	 * The first argument becomes messageId and the second becomes fileName.
	 */
	MediaSaveTask(String as1, String s)
    {
        fileName = s;
        messageId = as1;
    }
	
	@Override
	public final void run()
	{
		String userId;		
		if(fileName != null)
			userId = fileName;
		else
			userId = MessageQueries.findFirstIncomingChatId(messageId);
		boolean shouldMark = false;
		if(StringUtils.isNotEmpty(userId) && FailedChatRegistry.getInstance().shouldRetry(messageId, userId))
			shouldMark = true;
		if(shouldMark)
			AsyncTaskRunner.getInstance().execute(new SendChatCheckedTask(messageId, userId, new TaggedCallback(messageId, userId)));
		else
		if(ChatDao.getUnreadCount(messageId) > 0)
			ChatDao.markChatRead(messageId, true);
	}
}
