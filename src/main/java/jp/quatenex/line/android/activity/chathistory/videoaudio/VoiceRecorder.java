/*
 * Process-wide singleton that records voice messages from the microphone into an MPEG-4 AAC file.
 * start configures a MediaRecorder from the current quality settings and launches RecorderTicker
 * on the handler, which updates the elapsed time and amplitude. The error and info listeners halt
 * that loop on a failure or when a limit is hit. stop returns the last measured elapsed time and
 * releases the recorder.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.IOException;

import jp.quatenex.line.android.util.VideoQuality;
import jp.quatenex.line.android.util.QualityUtil;

public final class VoiceRecorder {
    private static volatile VoiceRecorder instance = null;

    public static VoiceRecorder getInstance() {
        if (VoiceRecorder.instance == null) {
            synchronized (VoicePlayer.class) {
                if (VoiceRecorder.instance == null) {
                    VoiceRecorder.instance = new VoiceRecorder();
                }
            }
        }
        return VoiceRecorder.instance;
    }

    /**
     * Tick period of RecorderTicker, in milliseconds.
     */
    static long pollInterval = 100L;

    MediaRecorder recorder = null;
    Handler handler = null;
    long startTime;
    int tickCount = 0;
    RecorderListener listener = null;
    long elapsed = 0L;
    /**
     * These running extremes are seeded so that the first amplitude replaces the minimum; start
     * does not reset them.
     */
    int minAmplitude = Integer.MAX_VALUE;
    int maxAmplitude = 0;

    Runnable ticker = new RecorderTicker(this);
    private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);
    private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);

    VoiceRecorder() {
        handler = new Handler();
    }

    public final void start(RecorderListener listener, String path) throws IOException {

        // Only one recording runs at a time: an active one is stopped and released first.
        if (recorder != null) {
            stop();
        }

        this.listener = listener;

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        VideoQuality videoQuality = QualityUtil.getQuality();
        recorder.setAudioChannels(1);
        // The sampling rate is channelCount times 1000 and the bit rate is bitDepth times 1024, so
        // channelCount 44 and bitDepth 64 give 44000 Hz and 65536 bit/s.
        recorder.setAudioSamplingRate(videoQuality.channelCount * 1000);
        recorder.setAudioEncodingBitRate(videoQuality.bitDepth * 1024);

        recorder.setOutputFile(path);
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);

        // Limits of 30 minutes and 30 MiB; reaching either one triggers RecorderInfoListener.
        recorder.setMaxDuration(1800000);
        recorder.setMaxFileSize(31457280L);

        recorder.prepare();
        recorder.start();

        // startTime is taken after start, so elapsed excludes preparation; with tickCount at 0,
        // the first tick reports right away.
        startTime = System.currentTimeMillis();
        tickCount = 0;
        handler.postDelayed(ticker, 0L);
    }

    public final long stop() {
        // The elapsed value comes from the ticker, so it can lag the true length by up to one poll
        // interval.
        long duration = this.elapsed;

        handler.removeCallbacks(ticker);
        this.elapsed = 0L;

        if (recorder != null) {
            // MediaRecorder.stop throws when nothing valid was recorded; the exception is
            // swallowed and the recorder is released anyway.
            try {
                recorder.stop();
                recorder.reset();
            } catch (Exception e) {
            }
        }

        release();
        return duration;
    }

    public final void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        // The listener is cleared so that no later callback reaches the old caller.
        listener = null;
    }
}
