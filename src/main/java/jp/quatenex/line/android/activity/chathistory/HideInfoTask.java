/*
 * Posted by VoiceInputPanel.onRecordingEnded one second after a recording stops, and hides both
 * the status text and the info text.
 */
package jp.quatenex.line.android.activity.chathistory;

final class HideInfoTask
  implements Runnable
{
  final VoiceInputPanel panel;

  HideInfoTask(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void run()
  {
    panel.hideStatus();
    panel.hideInfo();
  }
}
