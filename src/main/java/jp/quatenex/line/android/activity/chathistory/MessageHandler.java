/*
 * Passes VideoInfo payloads posted to this handler to the fragment's onVideoInfoLoaded, on the
 * handler's thread.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.os.Message;

import unnamed.VideoInfo;

final class MessageHandler extends Handler
{
    final ChatHistoryFragment owner;

    MessageHandler(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Null messages and null payloads are ignored, and any exception, including one from a
        // payload of another type, is swallowed.
        if(message != null && message.obj != null)
        {
            try
            {
                VideoInfo videoinfo = (VideoInfo)message.obj;
                owner.onVideoInfoLoaded(videoinfo);
            }
            catch(Exception exception) { }
        }
    }
}
