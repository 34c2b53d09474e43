package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.linecorp.audiolink.AudioLinkManager;

/**
 * The ultrasonic audio link: sends the data through the native audiolink library while started.
 */
public class AudioLink {
    private final Context context;
    private final AudioLinkListener listener;
    private final AudioLinkManager manager = AudioLinkManager.getInstance();
    private boolean started = false;
    private boolean volumeControlEnabled = false;
    private int savedVolume = -1;

    public AudioLink(Context context, AudioLinkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** True when the native library loads on this device. */
    public static boolean isSupported(Context context) {
        return AudioLinkManager.load();
    }

    public final boolean isStarted() {
        return started;
    }

    /** With volume control, the music volume is raised to its maximum while the link runs. */
    public final void setVolumeControlEnabled(boolean enabled) {
        this.volumeControlEnabled = enabled;
    }

    public final boolean start(byte[] data) {
        if (started) {
            return true;
        }
        if (!manager.init(true, AudioLinkManager.DEFAULT_PAYLOAD_SIZE, false, false)) {
            return false;
        }
        if (!manager.start()) {
            manager.uninit();
            return false;
        }
        if (volumeControlEnabled) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
        started = true;
        manager.send(data, AudioLinkManager.DEFAULT_PAYLOAD_SIZE);
        listener.onStarted();
        return true;
    }

    public final void setData(byte[] data) {
        if (started) {
            manager.send(data, AudioLinkManager.DEFAULT_PAYLOAD_SIZE);
        }
    }

    public final void stop() {
        if (!started) {
            return;
        }
        manager.stop();
        manager.uninit();
        if (savedVolume >= 0) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
        started = false;
        listener.onStopped();
    }
}
