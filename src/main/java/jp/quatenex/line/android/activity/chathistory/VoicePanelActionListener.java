/*
 * Handles the panel's close button by calling the listener's onCancel, and does nothing if no
 * listener is set.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class VoicePanelActionListener
  implements View.OnClickListener
{
  final VoiceInputPanel panel;

  VoicePanelActionListener(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void onClick(View view)
  {
    if (panel.listener != null)
    {
      panel.listener.onCancel();
    }
  }
}
