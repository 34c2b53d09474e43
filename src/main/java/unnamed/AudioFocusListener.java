/*
 * Translates system audio focus changes into AudioFocusCallback calls; AudioFocusManager registers
 * it with the AudioManager, and the callback set on it receives the events.
 */
package unnamed;

import android.media.AudioManager;

final class AudioFocusListener
    implements AudioManager.OnAudioFocusChangeListener
{

    AudioFocusListener()
    {
    }

    public final void setCallback(AudioFocusCallback audiofocuscallback)
    {
        callback = audiofocuscallback;
    }

    @Override
    public final void onAudioFocusChange(int i)
    {
        // Only the two loss codes produce a callback, and with no callback set every change is
        // ignored.
        switch(i)
        {
        // AUDIOFOCUS_LOSS_TRANSIENT
        case -2:
            if(callback != null)
                callback.onTransientFocusLost();
            break;

        // AUDIOFOCUS_LOSS
        case -1:
            if(callback != null)
                callback.onFocusLost();
            break;

        // AUDIOFOCUS_GAIN
        case 1:
            if(callback != null)
            {
            }
            break;

        default:
            break;
        }
    }

    private AudioFocusCallback callback;
}
