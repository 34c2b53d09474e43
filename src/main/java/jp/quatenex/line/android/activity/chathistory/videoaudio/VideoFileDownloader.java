/*
 * Downloads one stored file into the file cache directory for objectId and reports to an optional
 * BasePlayerCallback. The request carries a cookie built for the LINE service with ownerId and the
 * package version as User-Agent, and the file name comes from contentLength. The listener first
 * gets a canceler, then either onFileReady with the absolute path or onFetchError. A cancelled
 * download reports nothing to the listener and records no timing.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import java.io.File;
import java.util.HashMap;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.net.CancelSignal;
import jp.quatenex.line.android.obs.net.ProgressListener;

import jp.quatenex.line.android.obs.net.CancelException;
import unnamed.DeviceInfoUtil;
import unnamed.DownloadHandle;
import unnamed.ElapsedTimeTracker;
import unnamed.ImageRequestFactory;
import unnamed.MessageType;
import unnamed.ObsRequestParams;
import unnamed.ObsResponseCallback;
import unnamed.VoiceFileManager;

public final class VideoFileDownloader
    implements Runnable
{
    private final String objectId;
    private final long contentLength;
    private final String ownerId;
    private final String fileKey;
    private final BasePlayerCallback listener;
    private final boolean isStreamingListener;
    private final boolean isProgressListener;

    public VideoFileDownloader(String objectId, long contentLength, String ownerId, String fileKey, BasePlayerCallback listener)
    {
        this.objectId = objectId;
        this.contentLength = contentLength;
        this.ownerId = ownerId;
        this.fileKey = fileKey;
        this.listener = listener;
        // Both flags are false for a null listener, because instanceof is false for null.
        isStreamingListener = this.listener instanceof CancelSignal;
        isProgressListener = this.listener instanceof ProgressListener;
    }

    public final void run()
    {
        MessageType messageType;
        // Timings for this download are recorded under MessageType.AUDIO.
        messageType = MessageType.AUDIO;
        try
        {
            try
            {
                HashMap hashmap = new HashMap();
                hashmap.put("Cookie", VideoPlayer.buildCookie(VideoServiceType.LINE, ownerId, false));
                hashmap.put("User-Agent", DeviceInfoUtil.getPackageVersion());
                String fileName = VoiceFileManager.buildVoiceFileName(contentLength);
                // fileKey selects the object, and the params give the headers, target directory
                // and file name.
                DownloadHandle fetchable = ImageRequestFactory.fetchImage(fileKey,
                        new ObsRequestParams(hashmap, FileCache.getDirectory(objectId), fileName),
                        new ObsResponseCallback(listener));
                // The listener is optional, and every callback to it is null-checked.
                if (listener != null)
                {
                    // Giving the listener the handle lets it cancel; a cancel then ends in the
                    // CancelException branch below.
                    listener.setCanceler(fetchable);
                }
                // Start is marked before the result is taken, so both elapsed time and failure
                // entries cover the download.
                ElapsedTimeTracker.getInstance().markReceiveStart(fileKey);

                File file = (File) fetchable.getResult();

                if (listener != null)
                {
                    listener.onFileReady(file.getAbsolutePath());
                }

                // Success records elapsed time with the downloaded file's length in bytes.
                ElapsedTimeTracker.getInstance().recordReceiveElapsed(messageType, fileKey, file.length());
            }
            catch (CancelException exception)
            {
                // a cancelled download is not reported as a failure
            }
            catch (Exception e)
            {
                // Any other Exception notifies the listener first and then records the failure
                // with that exception.
                if (listener != null)
                {
                    listener.onFetchError();
                }
                ElapsedTimeTracker.getInstance().recordReceiveFailure(messageType, fileKey, e);
            }
        } catch (Throwable e) {
            // Errors and other throwables not caught above leave run unchanged.
            throw e;
        }
    }
}
