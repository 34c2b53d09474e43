/*
 * Looks up the stored talk-room status for the message's name, or for the user's own mid when the
 * name is empty. It then posts the status's new-post flag back on the activity's handler, and a
 * missing status posts false.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.myhome.android.model.TalkRoomStatus;
import unnamed.ChatMessage;
import unnamed.ConfigHolder;
import unnamed.MyHomeHelper;
import unnamed.MyHomeStatusDao;
import unnamed.StringUtils;

final class CheckPromotionRunnable
    implements Runnable
{

    final ChatHistoryActivity activity;
    final ChatMessage message;

    CheckPromotionRunnable(ChatHistoryActivity chathistoryactivity, ChatMessage chatmessage)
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
            String name = message.getName();
            String mid = StringUtils.isEmpty(name) ? MyHomeHelper.getMyMid() : name;
            new MyHomeStatusDao();
            TalkRoomStatus status = MyHomeStatusDao.getTalkRoomStatus(mid);
            boolean flag = status == null ? false : status.hasNewPost;
            // Any exception in the lookup skips this post, so the activity gets no result at all.
            activity.handler.post(new TalkRoomStatusResultRunnable(this, flag));
        }
        catch (Exception exception)
        {
            // failures are ignored
        }
    }
}
