/*
 * Fetches VideoInfo for the fragment's videoId and sends it to loadHandler as message 0. On a null
 * result or an exception it reschedules itself on the fragment's scheduler and keeps the future in
 * retryFuture.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Message;

import java.util.concurrent.TimeUnit;

import unnamed.MessageDispatcherHolder;
import unnamed.ChatRecordRepository;
import unnamed.VideoInfo;
import unnamed.ServiceException;
import unnamed.ClientException;

final class VideoLoadRunnable
    implements Runnable
{
    final ChatHistoryFragment owner;

    VideoLoadRunnable(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void run()
    {
        // Once the fragment is inactive, or has no player view or videoId, nothing is fetched and
        // no retry is scheduled.
        if(owner.isActive.get() && owner.playerView != null && owner.videoId != null)
        {
            try
            {
                MessageDispatcherHolder.getInstance();
                String s = owner.videoId;
                VideoInfo videoinfo = ChatRecordRepository.getInstance().getVideoInfo(s);
                if(videoinfo != null)
                {
                    // A success resets retryCount, so later failures get a fresh set of retries.
                    owner.retryCount = 0;
                    owner.loadHandler.sendMessage(Message.obtain(owner.loadHandler, 0, videoinfo));
                    return;
                }
            }
            catch(ServiceException apiexception)
            {
                apiexception.printStackTrace();
            }
            catch(ClientException clientexception)
            {
                clientexception.printStackTrace();
            }
            catch(Exception exception) { }
            // Retry up to three more times
            if(owner.retryCount++ < 3 && owner.scheduler != null)
                owner.retryFuture = owner.scheduler.schedule(this, owner.currentVideo == null ? 60000L : owner.currentVideo.retryInterval, TimeUnit.MILLISECONDS);
        }
    }
}
