/*
 * Handles clicks on the voice toggle button: it hides the voice panel and brings back the text
 * input area.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class VoiceInputPanelCloseListener
  implements View.OnClickListener
{
  final VoiceInputPanel panel;

  VoiceInputPanelCloseListener(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void onClick(View view)
  {
    panel.hidePanel();
  }
}
