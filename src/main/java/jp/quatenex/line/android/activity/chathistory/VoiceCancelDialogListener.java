/*
 * Handles OK on the in-call dialog shown at press time: it dismisses the dialog and hides the
 * panel's status text, since no recording was scheduled on that path.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class VoiceCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final VoiceButtonTouchListener touchListener;

  VoiceCancelDialogListener(VoiceButtonTouchListener voicebuttontouchlistener)
  {
    touchListener = voicebuttontouchlistener;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
    touchListener.panel.hideStatus();
  }
}
