/*
 * Process-wide singleton that plays chat voice messages and reports every stage to a
 * VoicePlayerListener keyed by playId. startPlayback first stops and releases whatever was
 * playing. It then plays a cached file directly, downloads the file with an OBS token, or looks it
 * up through PlaybackFetchTask. Downloads run on a single-thread executor and end in
 * FilePlayerCallback, which calls playFile. playFile prepares the player asynchronously, and the
 * prepared, completion, error and disconnect listeners move playerState and the progress loop
 * along.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.activity.chathistory.VoiceInputException;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.dexinterface.mangoplayer.MangoPlayerDexInterface;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.AccessTokenRequest;
import unnamed.ChatRecordRepository;
import unnamed.MangoPlayerException;
import unnamed.MovieException;
import unnamed.ServiceManager;
import unnamed.ServiceType;
import unnamed.ServiceUnavailableException;
import unnamed.StringUtils;
import unnamed.VoiceFileManager;

public class VoicePlayer {
    private static volatile VoicePlayer instance = null;

    /**
     * Double-checked locking on the volatile field creates a single instance; the first caller's
     * thread must have a Looper, because the constructor creates a Handler on it.
     */
    public static VoicePlayer getInstance() {

        if (VoicePlayer.instance == null) {
            synchronized (VoicePlayer.class) {
                if (VoicePlayer.instance == null) {
                    VoicePlayer.instance = new VoicePlayer();
                }
            }
        }
        return VoicePlayer.instance;
    }

    /**
     * These package-private fields are read and written directly by the listener and task classes
     * in this package, so they form the shared playback state.
     */
    MangoPlayerDexInterface player = null;
    VoicePlayerListener listener;
    Handler handler = null;
    private Activity onResumeActivity;
    /**
     * True only when the latest stopPlayback cancelled a running fetch or a download callback, or
     * stopped a playing or buffering player.
     */
    private boolean ignoreCallbacks = false;
    long playId;
    String url;
    boolean autoPlay;
    VideoFileDownloader downloadTask = null;
    /**
     * The callback of the download in progress; each time it is replaced, the previous one is
     * cancelled first.
     */
    BasePlayerCallback callback = null;

    int seekPosition;
    /**
     * A single worker thread, so the downloads started here run one after another.
     */
    ExecutorService executor = ExecutorFactory
            .createSingleThreadExecutor();
    VoicePlayerState playerState;
    private String currentPath;
    private UrlFetchTask fetchTask = null;
    Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * Formats the seconds part of a millisecond span, rounded to the nearest second: 65400 becomes
     * 65900, which is 5900 ms past the minute, so the result is "05"; the result never goes below
     * "00".
     */
    public static String formatSeconds(int diff) {
        DecimalFormat df = new DecimalFormat(
                "00");
        int toTalSeconds = diff + 500;
        if (toTalSeconds <= 0) {
            return df.format(0);
        }
        int totalSeconds = (toTalSeconds % 60000) / 1000;
        if (totalSeconds > 0)
            return df.format(totalSeconds);
        else
            return df.format(0);
    }

    /**
     * Formats the whole minutes of a millisecond span after the same 500 ms rounding, wrapping at
     * an hour: 65400 gives "1", and 3659600 becomes 3660100, which also gives "1".
     */
    public static String formatMinutes(int diff) {
        DecimalFormat df = new DecimalFormat(
                "0");
        int toTalMinutes = diff + 500;
        if (toTalMinutes <= 0) {
            return df.format(0);
        }
        int totalMinutes = (toTalMinutes % 3600000) / 60000;
        if (totalMinutes >= 0)
            return df.format(totalMinutes);
        else
            return df.format(0);
    }

    /**
     * These listener objects are created once and reused for every player built in playFile.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MangoPlayerDexInterface.OnMangoPlayerServerDisconnectListenerDexInterface disconnectListener = new ServerDisconnectListener(this);

    private VoicePlayer() {
        handler = new Handler();
    }

    public final synchronized void startPlayback(Activity activity, ChatMessage message,
            VoicePlayerListener playerListener, long playId,
            boolean autoPlay) {
        // Cleared first so that only what this call's stopPlayback interrupts is counted.
        this.ignoreCallbacks = false;
        this.onResumeActivity = activity;

        // Stopping before listener and playId are reassigned means onStopped reaches the previous
        // listener, for the previous item.
        stopPlayback();
        // release also removes the listeners from the old player, so its late events are not
        // delivered to this session.
        release();

        // a second request for the item that was just stopped only stops it
        if (this.ignoreCallbacks && this.playId == playId) {
            return;
        }

        this.listener = playerListener;
        this.playId = playId;
        this.autoPlay = autoPlay;
        // Each new session starts from the beginning, with no current path.
        currentPath = "";
        this.seekPosition = 0;
        playerState = VoicePlayerState.BUFFERFING;
        if (listener != null) {
            listener.onBuffering(this.playId, this.autoPlay);
        }

        // Used by both the token download branch and the RTS lookup branch.
        FilePlayerCallback fileCallback = new FilePlayerCallback(this);

        String fullPath = null;
        // A failed path lookup is only logged; fullPath stays null and the download branches are
        // tried.
        try {
            ApplicationHolder.getApplication().getApplicationContext();
            fullPath = VoiceFileManager.getVoicePath(
                    message.getChatId(),
                    message.getId()
            );
        } catch (RuntimeException e) {
            Log.w("VoicePlayer", e.toString());
        }

        message.getAttachment().getDownloadToken();

        // A cached file plays directly with an empty cookie and no network step.
        if (!StringUtils.isEmpty(fullPath)
                && new File(fullPath).exists()) {
            try {
                playFile(fullPath, "");
            } catch (MangoPlayerException e) {
                // exception occured
                playerState = VoicePlayerState.STOP;
                if (listener != null) {
                    listener.onPlayError(this.playId, this.autoPlay);
                }
            }
        } else if (StringUtils.isNotEmpty(message.getAttachment().getDownloadToken())
                && !message.getAttachment().getDownloadToken().equals("null")) {
            if (callback != null) {
                callback.cancel();
                callback = null;
            }
            callback = fileCallback;
            // Playback continues in DownloadListener once the OBS video token arrives.
            ChatRecordRepository.getInstance().requestObsToken(AccessTokenRequest.OBS_VIDEO, new DownloadListener(this, message, fileCallback));
        } else {
            // Without a cached file or a download token, the attachment is located through an RTS
            // lookup.
            fetchAndPlay(message, fileCallback);
        }
    }

    /**
     * Prepares a message for playback elsewhere. Nothing is played here; the listener receives
     * onReadyToPlay with a local path, either at once or after a download. Unlike startPlayback,
     * it neither resets seekPosition nor treats a repeat request as stop only.
     */
    public final synchronized void startPlaybackWithUrl(ChatMessage message,
            VoicePlayerListener playerListener, long playId,
            String url, boolean autoPlay) {
        this.ignoreCallbacks = false;
        stopPlayback();
        release();

        this.listener = playerListener;
        this.playId = playId;
        this.url = url;
        this.autoPlay = autoPlay;
        playerState = VoicePlayerState.BUFFERFING;
        if (listener != null) {
            listener.onBuffering(this.playId, this.autoPlay);
        }

        String fullPath = null;
        try {
            ApplicationHolder.getApplication().getApplicationContext();
            fullPath = VoiceFileManager.getVoicePath(
                    message.getChatId(),
                    message.getId()
            );
        } catch (RuntimeException e) {
            Log.w("VoicePlayer", e.toString());
        }
        if (!StringUtils.isEmpty(fullPath)
                && new File(fullPath).exists()) {
            // With no listener, the state stays BUFFERFING.
            if (listener != null) {
                playerState = VoicePlayerState.IDLE;
                listener.onReadyToPlay(playId, this.url, this.autoPlay,
                        fullPath, message.getAttachment().getAudioLength()
                );
            }
        } else {
            fetchAndPlay(message, new StreamPlayerCallback(this, message));
        }
    }

    /**
     * The task is stored so that stopPlayback can cancel it while it runs; LINE mode selects the
     * chat token source.
     */
    private void fetchAndPlay(ChatMessage message, BasePlayerCallback playbackListener) {
        fetchTask = null;
        fetchTask = new PlaybackFetchTask(this, VideoServiceType.LINE,
                playbackListener, message);
        String contentId = message.getAttachmentName();
        // UrlFetchTask reads these fields back to build its request: the sender id, the fixed
        // strings, the content type name and the attachment name.
        VideoItem item = new VideoItem(
                fetchTask, message.getSenderId(), "talk", "m",
                message.getContentType().getName(), contentId
        );
        fetchTask.execute(new VideoItem[]{item});
    }

    /**
     * Builds a new player from the MANGO_PLAYER service and starts asynchronous preparation. Only
     * an unavailable service is thrown; data source or prepare failures release the player and
     * report onPlayError.
     */
    final void playFile(String path, String cookie) throws MangoPlayerException {
        try {
            player = (MangoPlayerDexInterface) ServiceManager.getInstance().getService(ServiceType.MANGO_PLAYER);
        } catch (ServiceUnavailableException e) {
            throw new MangoPlayerException(e);
        }
        player.createMangoPlayer();
        player.setDisplay(null);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The listeners are set before prepareAsync so that the prepared event, which starts
        // playback, is not missed.
        player.setOnErrorListener(
                this.errorListener
        );
        player.setOnBufferingUpdateListener(
                this.bufferingListener);
        player.setOnPreparedListener(
                this.preparedListener);
        player.setOnCompletionListener(
                this.completionListener);

        player.setTCPStreaming(true);

        this.currentPath = path;

        player.cLogInit(7);
        // The cookie is sent as la= followed by the given value; for a cached file that value is
        // empty.
        StringBuilder header = new StringBuilder();
        header.append("Cookie: ").append(
                "la=" + cookie
        ).append(";");
        player.setCookieHeader(header.toString());

        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            this.release();
            playerState = VoicePlayerState.STOP;
            if (listener != null) {
                listener.onPlayError(playId, autoPlay);
            }
        }
    }

    public final void stop() {
        this.stopPlayback();
        this.release();
    }

    /**
     * Cancels each stage that may still be running, in pipeline order: the lookup task, then the
     * download, then the player.
     */
    private void stopPlayback() {
        if (this.fetchTask != null) {
            // A pending or finished task is simply dropped; only a running one counts as
            // interrupted.
            if (this.fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.fetchTask.cancel(true);
                this.ignoreCallbacks = true;
            }
            this.fetchTask = null;
        }

        if (this.callback != null) {
            this.callback.cancel();
            this.ignoreCallbacks = true;
            this.callback = null;
        }

        if (this.player != null
                && (this.isPlaying() || this.playerState == VoicePlayerState.BUFFERFING)) {
            this.player.stop();
            this.ignoreCallbacks = true;
        }

        // onStopped is sent even when nothing was active.
        if (listener != null) {
            listener.onStopped(playId, autoPlay);
        }
        playerState = VoicePlayerState.STOP;
    }

    /**
     * Also called from ServerDisconnectListener and after a failed prepare; without a player it
     * changes nothing.
     */
    public final void release() {
        if (player != null) {
            player.setOnErrorListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            // On one device model the native player is not released, but the reference is still
            // dropped.
            if (Build.MODEL.equals("F-05D")) {
                new StringBuilder("NOT release mangoplayer : ")
                        .append(Build.MODEL).append("-")
                        .append(Build.MANUFACTURER);
            } else {
                new StringBuilder("release mangoplayer : ")
                        .append(Build.MODEL).append("-")
                        .append(Build.MANUFACTURER);
                this.player.release();
            }
            player = null;
            playerState = VoicePlayerState.IDLE;
        }
    }

    /**
     * The player's isPlaying can throw IllegalStateException; that case counts as not playing.
     */
    public final boolean isPlaying() {
        try {
            return (player != null && player.isPlaying());
        } catch (IllegalStateException e) {
        }
        return false;
    }

    public final boolean isPlayingId(long playerId) {
        return this.isPlaying() && playerId == this.playId;
    }

    public final boolean isBufferingId(long playerId) {
        return playerId == this.playId
                && playerState == VoicePlayerState.BUFFERFING;
    }

    /**
     * Returns the milliseconds left for the given item, or 0 when that item is not the one
     * playing.
     */
    public final long getRemainingTime(long playerId) {
        if (this.isPlaying() && playerId == this.playId) {
            return player.getDuration()
                    - player.getCurrentPosition();
        }
        return 0;
    }

}
