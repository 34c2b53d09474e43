/*
 * Receives download callbacks for the VideoPlayer and forwards each outcome to the player's
 * handler as a runnable. The player's pendingCallback flag is consumed with compareAndSet, so only
 * the first released, ready or error callback acts. Later ones are ignored until the flag is set
 * true again. Progress updates bypass the flag and are always posted.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.net.Uri;

import java.io.File;

import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.obs.net.OBSUploader;

import unnamed.ChatBo;
import unnamed.MediaUtils;
import unnamed.MovieException;
import unnamed.MovieFileManager;
import unnamed.StringUtils;

final class PlayerListener extends BasePlayerCallback
{
    final VideoPlayer player;

    PlayerListener(VideoPlayer videoplayer)
    {
        player = videoplayer;
    }

    @Override
    protected final void onFileReleased(String s)
    {
        if (player.pendingCallback.compareAndSet(true, false))
        {
            player.handler.postDelayed(new HideLoadingRunnable(this), 0L);
        }
    }

    @Override
    protected final void onFileReady(String s)
    {
        if (player.pendingCallback.compareAndSet(true, false))
        {
            try
            {
                // The file is registered through MovieFileManager and the resulting Uri is
                // resolved back to a path, which becomes both resolvedPath and filePath.
                Uri uri = MovieFileManager.insertMovie(player, s);
                player.resolvedPath = MediaUtils.getFilePath(player, uri);
                player.filePath = player.resolvedPath;

                if (player.serviceType == VideoServiceType.LINE)
                {
                    try
                    {
                        // Upload failures are caught, so the message text is still updated
                        // afterwards.
                        if (StringUtils.isNotEmpty(player.url))
                            OBSUploader.upload(player.url, OBSServiceType.LINE, OBSMediaType.VIDEO, new File(player.filePath));

                    }
                    catch (Exception exception) { }

                    (new ChatBo()).setMessageText(Long.valueOf(player.messageId), uri.toString());
                }

            }
            catch (MovieException movieexception) { }
            // Posted even when a MovieException skipped the steps above, so a consumed ready
            // callback always ends in PlaybackEndRunnable.
            player.handler.postDelayed(new PlaybackEndRunnable(this), 0L);
        }
    }

    @Override
    protected final void onFetchError()
    {
        if (player.pendingCallback.compareAndSet(true, false))
            player.handler.postDelayed(new ErrorRecoveryRunnable(this), 0L);
    }

    @Override
    public final void onProgress(long l, long l1)
    {
        player.handler.postDelayed(new ProgressRunnable(this, l, l1), 0L);
    }
}
