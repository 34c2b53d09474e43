/*
 * Drives press-and-hold recording from touch events on the voice press button. On press it clears
 * cancelled and, unless a call is active, sets pressed and calls finishRecording, which schedules
 * the start of recording. Release and cancel both clear pressed, remove a pending start, stop the
 * recorder and pass its result to onRecordingEnded. A release outside the button or a system
 * cancel marks the recording cancelled. Move events only switch the guidance text, and returning
 * false lets the button keep handling the events itself.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.MotionEvent;
import android.view.View;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoiceRecorder;
import jp.quatenex.line.android.util.CallStateUtils;
import unnamed.CommonDialogBuilder;

final class VoiceButtonTouchListener
  implements View.OnTouchListener
{
  final VoiceInputPanel panel;
  /**
   * The root view passed in by the panel constructor, made clickable again on release or cancel.
   */
  final View view;

  VoiceButtonTouchListener(VoiceInputPanel voiceinputpanel1, View view1)
  {
    panel = voiceinputpanel1;
    view = view1;
  }

  @Override
  public final boolean onTouch(View view1, MotionEvent motionevent)
  {
    int i = motionevent.getAction();
    new StringBuilder("action : ").append(motionevent.getAction());
    switch (i)
    {
      case MotionEvent.ACTION_DOWN:
        panel.cancelled = false;
        // During a call, only a dialog is shown and no recording is scheduled.
        if (CallStateUtils.isInCall(panel.context))
        {
          new CommonDialogBuilder(panel.context).setMessage(panel.context.getString(R.string.noti_voice_call))
              .setPositiveButton(panel.context.getString(R.string.ok), new VoiceCancelDialogListener(this)).show();
          break;
        }
        panel.pressed = true;
        panel.finishRecording();
        view1.setSelected(true);
        break;
      case MotionEvent.ACTION_UP:
        view1.setSelected(false);
        // The test uses the bounds of the touched button, so releasing a finger dragged off it
        // cancels the recording.
        if (!VoiceInputPanel.isInside(view1, motionevent))
        {
          panel.showInfo(R.string.chathistory_voice_cancel);
          panel.cancelled = true;
        }
        // falls through: releasing the button ends the recording like a cancel does
      case MotionEvent.ACTION_CANCEL:
      {
        panel.pressed = false;
        view.setClickable(true);
        // A system cancel always discards the recording, while a release discards it only when
        // outside the button.
        if (i == MotionEvent.ACTION_CANCEL)
        {
          panel.cancelled = true;
        }
        // Removing the pending start means a tap shorter than 100 ms never starts the recorder.
        panel.handler.removeCallbacks(panel.recordStartTask);
        // The value returned by stop is passed on as the duration; onRecordingEnded rejects
        // anything under 1000.
        long l = VoiceRecorder.getInstance().stop();
        panel.onRecordingEnded(l);
        break;
      }
      case MotionEvent.ACTION_MOVE:
        if (VoiceInputPanel.isInside(view1, motionevent))
        {
          // Inside the button while pressed clears the info text; inside but not pressed shows the
          // infinite-recording string; outside shows the cancel guide.
          if (panel.pressed)
          {
            panel.hideInfo();
            break;
          }
          panel.showInfo(R.string.chathistory_voice_infinite);
          break;
        }
        panel.showInfo(R.string.chathistory_voice_cancel_guide);
        break;
      default:
        break;
    }
    return false;
  }
}
