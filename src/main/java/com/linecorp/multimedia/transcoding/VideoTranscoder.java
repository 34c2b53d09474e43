/*
 * Queues video transcoding requests from any caller and forwards them to a bound transcoding
 * service, binding on first use and unbinding once nothing is pending. Public calls add to
 * requestQueue or cancelRequestQueue, or set a cancel-all flag, and then call checkBindAndRun.
 * That method either starts a bind or, if the service proxy is already set, sends the cancel-all,
 * the start requests and the single cancels in that order. Each sent start request stays in
 * waitingQueue until the service reports onComplete, which is handled on the main thread and may
 * let checkDoneAndUnbind drop the binding. All shared static state is guarded by the requestQueue
 * monitor, and a service disconnect discards every queued and waiting request.
 */
package com.linecorp.multimedia.transcoding;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.linecorp.multimedia.transcoding.ffmpeg.MediaInfoParcelable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 동영상 트랜스코딩을 관리하는 클래스
 */
public class VideoTranscoder {

    public static final String TAG = "VideoTranscoder";

    /**
     * Taken from each public call and used for bind and unbind; it is reset to null when the
     * binding is released.
     */
    static Context applicationContext;
    /**
     * Proxy to the bound service; while it is null, checkBindAndRun binds instead of sending
     * anything.
     */
    static IVideoTranscodingService videoTranscodingServiceInterface;
    /**
     * Service callbacks arrive on binder threads; this handler moves completion handling onto the
     * main thread before it touches the queues.
     */
    static Handler handler = new Handler(Looper.getMainLooper());  // 메인 쓰레드용 핸들러

    private static VideoTranscodingServiceConnectionListener connectionListener = new VideoTranscodingServiceConnectionListener();

    /**
     * Its monitor is also the lock for every static queue and flag here, so any code touching them
     * must synchronize on requestQueue.
     */
    static Queue<TranscodingInfo> requestQueue = new LinkedList<TranscodingInfo>();  // 동영상 트랜스코딩 요청 큐
    /**
     * remove() takes the first entry equal by paths, not necessarily the same object.
     */
    static Queue<TranscodingInfo> waitingQueue = new LinkedList<TranscodingInfo>();  // 서비스로부터 콜백을 기다리는 동영상 트랜스코딩 요청 큐
    /**
     * Holds cancels for requests that were no longer in requestQueue, so they have to be sent to
     * the service.
     */
    private static Queue<TranscodingInfo> cancelRequestQueue = new LinkedList<TranscodingInfo>();
    /**
     * While true, this flag keeps checkDoneAndUnbind from unbinding; runCancelAll clears it once
     * the cancel-all has been sent, and startTranscoding also resets it.
     */
    private static boolean requestClearAll = false;

    /**
     * Only static members are used, so no instances are made.
     */
    private VideoTranscoder() {}

    /**
     * 동영상 트랜스코딩 시작
     *
     * @param context
     * @param originalFilePath 원본 동영상 파일 경로
     * @param targetFilePath 결과물 파일 경로. 원본과 다른 경로를 넘겨야 함.
     * @param listener 트랜스코딩 옵션을 리턴하는 리스너
     */
    public static void startTranscoding(Context context, String originalFilePath, String targetFilePath, VideoTrancodingListener listener) {
        // The reference is held statically, so the application context is kept rather than the
        // caller's context.
        applicationContext = context.getApplicationContext();
        synchronized (requestQueue) {
            // Clears any cancel-all that has not yet been sent, so that cancel-all never reaches
            // the service.
            requestClearAll = false;
            requestQueue.add(new TranscodingInfo(originalFilePath, targetFilePath, listener));
            // Binds if needed; otherwise the request is sent right away while the lock is still
            // held.
            checkBindAndRun(applicationContext);
        }
    }

    /**
     * 동영상 트랜스코딩 취소
     *
     * @param context
     * @param originalFilePath 원본 동영상 파일 경로
     * @param targetFilePath 결과물 파일 경로
     */
    public static void cancelTranscoding(Context context, String originalFilePath, String targetFilePath) {
        applicationContext = context.getApplicationContext();
        synchronized (requestQueue) {
            // remove request before running.
            for (Iterator<TranscodingInfo> it = requestQueue.iterator(); it.hasNext(); ) {
                TranscodingInfo ti = it.next();
                // The match uses only the source and target paths, because equals ignores the
                // listener; the first match is removed and the service is never contacted, so no
                // bind happens.
                if (ti.equals(new TranscodingInfo(originalFilePath, targetFilePath, null))) {
                    it.remove();
                    return;
                }
            }
            // A request not found here is either already sent or unknown, and the cancel is queued
            // for the service in both cases.
            cancelRequestQueue.add(new TranscodingInfo(originalFilePath, targetFilePath, null));
            checkBindAndRun(applicationContext);
        }
    }

    /**
     * 동영상 트랜스코딩 모두 취소
     *
     * @param context
     */
    public static void cancelTranscodingAll(Context context) {
        applicationContext = context.getApplicationContext();
        synchronized (requestQueue) {
            for (Iterator<TranscodingInfo> it = requestQueue.iterator(); it.hasNext(); ) {
                it.next();
            }
            // Unsent requests are dropped locally, and queued single cancels are replaced by the
            // flag, which asks the service to cancel everything it holds.
            requestQueue.clear();
            cancelRequestQueue.clear();
            requestClearAll = true;
            // Binds if needed, so the cancel-all can still reach the service when nothing is
            // bound.
            checkBindAndRun(applicationContext);
        }
    }

    /**
     * 동영상 트랜스코딩 요청 큐가 비어 있는지 확인함. 트랜스코딩이 모두 완료될때까지 서비스를 언바인딩 하면 안될때 이 함수를 유용하게 사용할 수 있음.
     *
     * @return
     */
    public static boolean isEmpty() {
        synchronized (requestQueue) {
            // Pending single cancels and a pending cancel-all are not counted here; only unsent
            // requests and requests awaiting onComplete are.
            return requestQueue.isEmpty() && waitingQueue.isEmpty();
        }
    }

    /**
     * Public callers already hold this monitor, and Java allows the re-entry. Within one pass, any
     * single cancel is sent after the start requests drained in that same pass.
     */
    private static void checkBindAndRun(Context context) {
        synchronized (requestQueue) {
            // The proxy is also null while a bind is still in progress, so each call made in that
            // window calls bind; onServiceConnected drains the queues once the bind completes.
            if (videoTranscodingServiceInterface == null) {
                // bind
                VideoTranscodingService.bind(context, connectionListener);
            } else {
                // Check cancel all
                runCancelAll(videoTranscodingServiceInterface);
                // Execute queued requests
                runRequests(videoTranscodingServiceInterface);
                // Execute cancel queued requests
                runCancels(videoTranscodingServiceInterface);
            }
        }
    }

    /**
     * Unbinds only when no cancel-all is pending and all three queues are empty. It is reached
     * after onComplete, after a connect and after a disconnect, and clearing the proxy and context
     * makes the next request bind again.
     */
    static void checkDoneAndUnbind(Context context) {
        synchronized (requestQueue) {
            if (!requestClearAll && requestQueue.size() <= 0 && cancelRequestQueue.size() <= 0 && waitingQueue.size() <= 0) {
                VideoTranscodingService.unbind(context, connectionListener);
                videoTranscodingServiceInterface = null;
                applicationContext = null;
            }
        }
    }

    /**
     * The caller must hold the requestQueue monitor. The flag is cleared before the remote call,
     * so a RemoteException loses the cancel-all without any notice.
     */
    static void runCancelAll(final IVideoTranscodingService videoTranscodingServiceInterface) {
        if (requestClearAll) {
            requestClearAll = false;
            try {
                videoTranscodingServiceInterface.cancelTranscodingAll();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * The caller must hold the requestQueue monitor. Each polled request goes into waitingQueue
     * before the remote call, so isEmpty and checkDoneAndUnbind treat it as in flight from that
     * point; a RemoteException is ignored and the loop moves on.
     */
    static void runRequests(final IVideoTranscodingService videoTranscodingServiceInterface) {
        TranscodingInfo info;
        while ((info = requestQueue.poll()) != null) {
            final TranscodingInfo transcodingInfo = info;
            // 대기 큐에 집어넣음
            waitingQueue.add(transcodingInfo);
            try {
                // Each request gets its own stub, which captures transcodingInfo so the service's
                // queries reach that request's listener.
                IVideoTranscodingServiceCallback callback = new IVideoTranscodingServiceCallback.Stub() {
                    /*
                     * 서비스로부터 트랜스코딩 진행 경과를 콜백받음
                     *
                     * @see com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback#onProgress(int)
                     */
                    @Override
                    public final void onProgress(final int progress) throws RemoteException {
                        handler.post(new Runnable() {
                            public void run() {
                            }
                        });
                    }

                    /*
                     * 서비스로부터 트랜스코딩 결과 성공 / 실패 여부를 콜백받음. 트랜스코딩 작업이 완전히 끝난 상황이므로 Service Connection을 해제 할 수도 있음.
                     *
                     * @see com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback#onComplete(boolean)
                     */
                    @Override
                    public final void onComplete(boolean success) throws RemoteException {
                        // Removal from waitingQueue and the unbind check happen on the main thread
                        // through the handler, whatever the value of success.
                        handler.post(new Runnable() {
                            public void run() {
                                synchronized (requestQueue) {
                                    // 대기 큐에서 제거함
                                    waitingQueue.remove(transcodingInfo);
                                }
                                // 모든 태스크가 종료되었는지 체크해서 바인딩 해제할지 결정
                                checkDoneAndUnbind(applicationContext);
                            }
                        });
                    }

                    /*
                     * 서비스로부터 트랜스코딩에 사용할 커맨드를 빌드하는 리스너를 콜백받음.
                     * 클라이언트 측에서 커맨드를 생성해주기를 원할경우 서비스쪽에서 이 콜백을 콜해서 명시적으로 리턴값을 요구함.
                     *
                     * @see com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback#onBuildCommand(java.lang.String, java.lang.String, com.linecorp.multimedia.transcoding.ffmpeg.MediaInfoParcelable)
                     */
                    @Override
                    public final List<String> onBuildCommand(String originalFilePath, String targetFilePath, MediaInfoParcelable mediaInfo)
                            throws RemoteException {
                        // The result is null when the request has no listener; otherwise it is the
                        // list the listener builds.
                        List<String> commands = null;
                        if (transcodingInfo.listener != null) {
                            if (mediaInfo != null) {
                                mediaInfo.getMediaInfo();
                            }
                            commands = transcodingInfo.listener.buildCommand();
                        }
                        return commands;
                    }

                    @Override
                    public final boolean useTheMediaCodec() throws RemoteException {
                        // Without a listener, the service is told not to use MediaCodec; the two
                        // methods below likewise answer false and null.
                        return transcodingInfo.listener != null ? transcodingInfo.listener.useTheMediaCodec() : false;
                    }

                    @Override
                    public final boolean useSingleBufferOnMediaCodecEncoder() throws RemoteException {
                        return transcodingInfo.listener != null ? transcodingInfo.listener.useSingleBufferOnMediaCodecEncoder() : false;
                    }

                    @Override
                    public final List<String> getEncodingPolicy() throws RemoteException {
                        return transcodingInfo.listener != null ? transcodingInfo.listener.getEncodingPolicy() : null;
                    }

                };

                // 서비스에게 트랜스코딩 작업 요청
                videoTranscodingServiceInterface.startTranscoding(transcodingInfo.originalFilePath, transcodingInfo.targetFilePath,
                        callback);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * The caller must hold the requestQueue monitor. The service receives only the two paths, and
     * a RemoteException is ignored for each cancel.
     */
    static void runCancels(final IVideoTranscodingService videoTranscodingServiceInterface) {
        TranscodingInfo info;
        while ((info = cancelRequestQueue.poll()) != null) {
            try {
                // 서비스에게 트랜스코딩 작업 취소 요청
                videoTranscodingServiceInterface.cancelTranscoding(info.originalFilePath, info.targetFilePath);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Called from onServiceDisconnected with the monitor held; the dropped requests are discarded
     * without any listener being called.
     */
    static void processDisconnected() {
        // VideoTranscodingService가 죽거나 kill 된경우이므로 모든 요청 버림.
        while (requestQueue.poll() != null) {
        }
        while (waitingQueue.poll() != null) {
        }
        while (cancelRequestQueue.poll() != null) {
        }

        // With all queues empty, this unbinds unless a cancel-all is still pending.
        checkDoneAndUnbind(applicationContext);
    }

    /**
     * 하나의 동영상 트랜스코딩 요청을 나타내는 객체
     */
    static class TranscodingInfo {
        /**
         * A request's identity is its two paths; the listener is carried along only to answer the
         * service's callbacks.
         */
        final String originalFilePath;
        final String targetFilePath;
        final VideoTrancodingListener listener;

        public TranscodingInfo(String originalFilePath, String targetFilePath, VideoTrancodingListener listener) {
            this.originalFilePath = originalFilePath;
            this.targetFilePath = targetFilePath;
            this.listener = listener;
        }

        /**
         * Sums the hashes of the non-null paths, with a null path adding 0, which stays consistent
         * with equals.
         */
        @Override
        public int hashCode() {
            int hc = 0;
            if (this.originalFilePath != null) hc += this.originalFilePath.hashCode();
            if (this.targetFilePath != null) hc += this.targetFilePath.hashCode();
            return hc;
        }

        /**
         * Two requests are equal when both paths match, with null equal only to null; the listener
         * is ignored, which lets cancelTranscoding look up a request using a null listener.
         */
        @Override
        public boolean equals(Object o) {
            if(o instanceof TranscodingInfo) {
                TranscodingInfo info = (TranscodingInfo) o;
                return (this.originalFilePath == null ? info.originalFilePath == null : this.originalFilePath.equals(info.originalFilePath))
                        && (this.targetFilePath == null ? info.targetFilePath == null : this.targetFilePath.equals(info.targetFilePath));
            } else
                return false;
        }
    }

    /**
     * Listener called  from VideoTranscodingService Side
     */
    public interface VideoTrancodingListener {

        /**
         * The callback stub's method of the same name passes this answer through to the service,
         * and the same holds for the three methods below.
         */
        List<String> buildCommand();

        boolean useTheMediaCodec();

        boolean useSingleBufferOnMediaCodecEncoder();

        List<String> getEncodingPolicy();

    }

    /**
     * VideoTranscodingService의 Service Connection을 관리하는 클래스.
     */
    private static class VideoTranscodingServiceConnectionListener implements ServiceConnection {

        /*
         * 서비스와 바인드 연결 완료됨
         * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs on the main thread; it stores the proxy and drains everything queued during the
            // bind, in the same order as checkBindAndRun.
            synchronized (VideoTranscoder.requestQueue) {
                VideoTranscoder.videoTranscodingServiceInterface = IVideoTranscodingService.Stub.asInterface(service); // IBinder를 IInterface로 바꿔줌
                // Check cancel all
                VideoTranscoder.runCancelAll(VideoTranscoder.videoTranscodingServiceInterface);
                // Execute queued requests
                VideoTranscoder.runRequests(VideoTranscoder.videoTranscodingServiceInterface);
                // Execute cancel queued requests
                VideoTranscoder.runCancels(VideoTranscoder.videoTranscodingServiceInterface);
                // Unbinds at once if nothing is waiting on onComplete, for example when only
                // cancels were queued.
                VideoTranscoder.checkDoneAndUnbind(VideoTranscoder.applicationContext);
            }
        }

        /*
         * 서비스와 연결이 끊김
         * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
         */
        public void onServiceDisconnected(ComponentName name) {
            synchronized (VideoTranscoder.requestQueue) {
                // Clearing the proxy first means any later request binds again instead of using
                // the dead binder.
                VideoTranscoder.videoTranscodingServiceInterface = null;
                VideoTranscoder.processDisconnected();
            }
        }

    }
}
