/*
 * Posted by VoiceInputPanel.updateLayout five seconds after the first-use text appears, and hides
 * that preview line again.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ClearStatusTask
  implements Runnable
{
  final VoiceInputPanel panel;

  ClearStatusTask(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void run()
  {
    panel.hideMessagePreview();
  }
}
