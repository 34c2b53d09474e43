/*
 * Receives recorder events and passes them to the panel. Ticks update the time display. A size
 * limit, duration limit or error releases the recorder and shows the last time, and the two limits
 * also clear pressed. Amplitude readings are scaled to a dot level.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.videoaudio.RecorderListener;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoiceRecorder;

final class VoiceRecordCallback
  implements RecorderListener
{
  final VoiceInputPanel panel;

  VoiceRecordCallback(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void onTick(long l)
  {
    panel.updateTimeDisplay(l);
  }

  @Override
  public final void onFileSizeLimit(long l)
  {
    VoiceRecorder.getInstance().release();
    panel.updateTimeDisplay(l);
    panel.pressed = false;
  }

  @Override
  public final void onDurationLimit(long l)
  {
    panel.showInfo(R.string.chathistory_voice_infinite);
    VoiceRecorder.getInstance().release();
    panel.updateTimeDisplay(l);
    panel.pressed = false;
  }

  @Override
  public final void onRecordError(long l)
  {
    VoiceRecorder.getInstance().release();
    panel.updateTimeDisplay(l);
  }

  @Override
  public final void onAmplitude(int i, int j, int k)
  {
    // Scale the amplitude within its range to a level of 0..5
    int l = (int)((float)Math.abs(i - j) / Math.abs(k - j) * 5.0F);
    // For example, i=70, j=20 and k=120 give 50 / 100 × 5 = 2.5, which truncates to 2. An i beyond
    // k gives a level above 5. If k equals j, the float division yields Infinity or NaN, which
    // casts to Integer.MAX_VALUE or 0.
    panel.updateLevel(l);
  }
}
