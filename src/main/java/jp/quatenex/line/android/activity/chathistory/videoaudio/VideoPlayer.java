package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.ContentType;
import unnamed.StringUtils;

public class VideoPlayer extends CommonBaseActivity {
    final Handler handler = new Handler();
    final AtomicReference<PlayerState> state = new AtomicReference<>(PlayerState.IDLE);
    final AtomicBoolean seekable = new AtomicBoolean(false);
    final AtomicBoolean pendingCallback = new AtomicBoolean(false);
    MediaPlayer mediaPlayer;
    MediaController controller;
    SurfaceView surfaceView;
    AsyncTask downloadTask;
    VideoServiceType serviceType = VideoServiceType.LINE;
    VideoSourceType sourceType = VideoSourceType.LOCAL;
    long messageId;
    String url;
    String filePath;
    String resolvedPath;
    String streamUrl;
    String localUrl;
    String playUrl;
    int bufferPercent;
    int videoWidth;
    int videoHeight;
    private String localPath;
    /** Saves the streamed video to the device (PlayerListener), its progress shown in loadingView. */
    ExecutorService executor;
    ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String viewMode = getIntent().getStringExtra("viewMode");
        if (viewMode != null) {
            this.serviceType = VideoServiceType.valueOf(viewMode);
        }
        this.messageId = getIntent().getLongExtra("messageId", 0L);
        this.surfaceView = new SurfaceView(this);
        this.surfaceView.setOnClickListener(new ControllerToggleClickListener(this));
        FrameLayout root = new FrameLayout(this);
        root.addView(this.surfaceView);
        this.loadingView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        this.loadingView.setVisibility(android.view.View.GONE);
        root.addView(this.loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
        this.controller = new MediaController(this);
        this.controller.setMediaPlayer(new MediaControl(this));
        this.controller.setAnchorView(this.surfaceView);
        String path = getIntent().getStringExtra("localPath");
        if (StringUtils.isNotEmpty(path)) {
            setLocalPath(path);
            this.playUrl = path;
            startPlayback();
        } else if (this.serviceType == VideoServiceType.LINE && this.messageId != 0L) {
            // A chat message's video not on the device: the object storage says where it plays from.
            PlaybackInfoTask task = new PlaybackInfoTask(this, this.serviceType);
            this.downloadTask = task.execute(new VideoItem(task, getIntent().getStringExtra("severId"), "talk", "m",
                    ContentType.VIDEO.getName(), getIntent().getStringExtra("fileName")));
        } else {
            String serverId = getIntent().getStringExtra("severId");
            if (StringUtils.isNotEmpty(serverId)) {
                this.url = ObsUrlBuilder.buildOperationUrl(ObsOperation.DOWNLOAD, getIntent().getStringExtra("serviceName"),
                        getIntent().getStringExtra("objectStorageName")) + "?" + new ObsParams().setObjectId(serverId).toQueryString();
            }
            this.downloadTask = new MediaUrlLoadTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    final void setState(PlayerState playerState) {
        this.state.set(playerState);
    }

    final void setLocalPath(String path) {
        this.localPath = path;
    }

    final String getLocalPath() {
        return this.localPath;
    }

    final void setStreaming(boolean streaming) {
        this.sourceType = streaming ? VideoSourceType.STREAMING : VideoSourceType.LOCAL;
        // A chat message's streamed video is saved to the device while it plays.
        if (streaming && this.serviceType == VideoServiceType.LINE && this.messageId != 0L) {
            this.pendingCallback.set(true);
            setLoading(false);
            this.executor = Executors.newSingleThreadExecutor();
            this.executor.execute(new VideoFileDownloader(String.valueOf(this.messageId), this.messageId, this.localPath, this.streamUrl, new PlayerListener(this)));
        }
    }

    /** Hides the save's progress once loaded (true), shows it while loading. */
    final void setLoading(boolean loaded) {
        this.loadingView.setVisibility(loaded ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    final void updateProgress(long position, long duration) {
        this.loadingView.setMax((int) duration);
        this.loadingView.setProgress((int) position);
    }

    final void startPlayback() {
        release();
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnBufferingUpdateListener(new VideoPlayerBufferingListener(this));
            this.mediaPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));
            this.mediaPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
            this.mediaPlayer.setOnInfoListener(new InfoListener(this));
            this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            if (this.playUrl == null && this.url != null) {
                this.mediaPlayer.setDataSource(this, Uri.parse(this.url), Collections.singletonMap("Cookie", buildCookie(this.serviceType, this.localPath, false)));
            } else {
                this.mediaPlayer.setDataSource(this.playUrl != null ? this.playUrl : this.localPath);
            }
            this.mediaPlayer.setDisplay(this.surfaceView.getHolder());
            this.mediaPlayer.prepare();
            this.seekable.set(this.sourceType != VideoSourceType.STREAMING);
            play();
        } catch (Exception e) {
            showPlaybackError();
        }
    }

    final void play() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            setState(PlayerState.PLAYING);
        }
    }

    final void pause() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            setState(PlayerState.PAUSE);
        }
    }

    final void replay() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(0);
            play();
        }
    }

    final void retry() {
        startPlayback();
    }

    final void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            setState(PlayerState.IDLE);
        }
    }

    final void close() {
        setState(PlayerState.CLOSE);
        finish();
    }

    final void showPlaybackError() {
        this.handler.post(new ErrorDialogRunnable(this));
    }

    final void updateVideoSize() {
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            this.surfaceView.getHolder().setFixedSize(this.videoWidth, this.videoHeight);
        }
    }

    static String buildCookie(VideoServiceType type, String token, boolean preview) {
        return "la=" + token;
    }
}
