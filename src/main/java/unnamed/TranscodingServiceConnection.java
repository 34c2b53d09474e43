/*
 * Binds to the video transcoding service and, as soon as it connects, starts transcoding inputPath
 * into outputPath, reporting to the given callback. It shares one latch with TranscodingCallback
 * and the waiting transcodeVideo call. The callback counts the latch down on finish, and this
 * connection counts it down when starting fails remotely or the service disconnects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.service.transcoding.VideoTranscodingAccessor;
import jp.quatenex.line.android.service.transcoding.VideoTranscodingAccessorStub;
import jp.quatenex.line.android.service.transcoding.VideoTranscodingCallback;

final class TranscodingServiceConnection implements ServiceConnection
{
    String inputPath;
    String outputPath;
    VideoTranscodingCallback callback;
    VideoTranscodingAccessor service;
    CountDownLatch latch;

    /**
     * 트랜스 코딩 서비스 바인드 클래스
     * @param inputPath 파일 경로
     * @param outputPath 파일 트랜스 코딩 경로
     */
    public TranscodingServiceConnection(String inputPath, String outputPath, CountDownLatch latch, VideoTranscodingCallback callback)
    {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        // Also read by MediaUploader.cancel to stop a running transcode.
        this.service = VideoTranscodingAccessorStub.asInterface(binder);
        try
        {
            this.service.startTranscoding(this.inputPath, this.outputPath, this.callback);
        }
        catch (RemoteException e)
        {
            // Releases the waiting uploader; with no success reported, it falls back to the source
            // file.
            this.latch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        // A disconnect also releases the waiter so the upload is not blocked.
        this.latch.countDown();
    }
}
