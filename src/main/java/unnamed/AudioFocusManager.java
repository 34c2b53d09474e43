/*
 * Wraps AudioManager focus requests for music playback around one shared listener. A flag makes a
 * repeated request or abandon do nothing until the opposite call has run. Focus losses reach the
 * callback set through setCallback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusManager
{

    public AudioFocusManager(Context context)
    {
        focusListener = new AudioFocusListener();
        focusHeld = false;
        audioManager = (AudioManager)context.getSystemService("audio");
    }

    public final void setCallback(AudioFocusCallback audiofocuscallback)
    {
        focusListener.setCallback(audiofocuscallback);
    }

    public final boolean requestFocus()
    {
        boolean flag = false;
        if(!focusHeld && audioManager != null)
        {
            // The flag is set before the request, so even a denied request counts as held, and
            // requestFocus returns false until abandonFocus runs.
            focusHeld = true;
            // STREAM_MUSIC, AUDIOFOCUS_GAIN; 1 is AUDIOFOCUS_REQUEST_GRANTED
            if(1 == audioManager.requestAudioFocus(focusListener, 3, 1))
                flag = true;
        }
        return flag;
    }

    public final boolean abandonFocus()
    {
        boolean flag = false;
        if(focusHeld && audioManager != null)
        {
            focusHeld = false;
            if(1 == audioManager.abandonAudioFocus(focusListener))
                flag = true;
        }
        return flag;
    }

    private final AudioFocusListener focusListener;
    private boolean focusHeld;
    private final AudioManager audioManager;
}
