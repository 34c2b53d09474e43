/*
 * Refreshes the stored talk-room status for the message's name, or for the user's own mid when the
 * name is empty, and tells the activity only when a new status was loaded. A status still before
 * its expireTime is kept. A missing or expired status is fetched with TalkRoomStatusLoader and
 * saved, and then onTalkRoomStatusUpdated is called on whatever thread runs this runnable.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.myhome.android.model.TalkRoomStatus;
import unnamed.ChatMessage;
import unnamed.ConfigHolder;
import unnamed.MyHomeHelper;
import unnamed.MyHomeStatusDao;
import unnamed.StringUtils;
import unnamed.TalkRoomStatusLoader;

final class RefreshPromotionRunnable
    implements Runnable
{

    final ChatHistoryActivity activity;
    final ChatMessage message;

    RefreshPromotionRunnable(ChatHistoryActivity chathistoryactivity, ChatMessage chatmessage)
    {
        super();
        activity = chathistoryactivity;
        message = chatmessage;
    }

    @Override
    public final void run()
    {
        try
        {
            ConfigHolder.getInstance();
            String mid = message.getName();
            if (StringUtils.isEmpty(mid))
            {
                mid = MyHomeHelper.getMyMid();
            }
            new MyHomeStatusDao();
            TalkRoomStatus status = MyHomeStatusDao.getTalkRoomStatus(mid);
            boolean flag;
            // expireTime is compared with System.currentTimeMillis, so it is a wall-clock time in
            // milliseconds, and an expireTime equal to now counts as expired.
            if (status != null && status.expireTime > System.currentTimeMillis())
            {
                flag = false;
            } else
            {
                // the stored status is missing or expired, fetch a fresh one
                MyHomeStatusDao.saveTalkRoomStatus(mid, TalkRoomStatusLoader.load(mid));
                flag = true;
            }
            // If the load or the save throws, the exception is swallowed and the activity is not
            // told.
            if (flag)
            {
                activity.onTalkRoomStatusUpdated();
            }
        }
        catch (Exception exception)
        {
            // failures are ignored
        }
    }
}
