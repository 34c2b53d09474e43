package com.linecorp.multimedia.transcoding;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class VideoTranscodingService extends Service implements TranscodingWorker.OnCompleteWorkingListener {

    private TranscodingWorker worker;

    private final IVideoTranscodingService.Stub binder = new IVideoTranscodingService.Stub() {
        @Override
        public void startTranscoding(String originalFilePath, String targetFilePath, IVideoTranscodingServiceCallback callback) {
            worker.addAndRunTask(originalFilePath, targetFilePath, callback);
        }

        @Override
        public void cancelTranscoding(String originalFilePath, String targetFilePath) {
            worker.cancelTask(originalFilePath, targetFilePath);
        }

        @Override
        public void cancelTranscodingAll() {
            worker.cancelAllTask();
        }
    };

    public static void bind(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, VideoTranscodingService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A null context means the client already unbound (Robolectric reports a disconnect after an
     * unbind, which then asks to unbind again).
     */
    public static void unbind(Context context, ServiceConnection connection) {
        if (context != null) {
            context.unbindService(connection);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new TranscodingWorker(getApplicationContext(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompleteWorking() {
    }
}
