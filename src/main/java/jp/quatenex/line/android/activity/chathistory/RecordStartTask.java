/*
 * Starts voice recording, posted by VoiceInputPanel.finishRecording with a 100 ms delay and
 * removed again if the button is released first. It stops any voice playback, then starts the
 * recorder with the panel's callback and a temporary voice file path. Each caught failure releases
 * the recorder and prints the stack trace. A MovieException also opens ChatDialogController's
 * loading dialog first.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.io.IOException;

import jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoiceRecorder;
import unnamed.MovieException;
import unnamed.VoiceFileManager;

final class RecordStartTask
  implements Runnable
{
  final VoiceInputPanel panel;

  RecordStartTask(VoiceInputPanel voiceinputpanel1)
  {
    panel = voiceinputpanel1;
  }

  @Override
  public final void run()
  {
    VoiceInputPanel panel1 = panel;
    try
    {
      // Playback is stopped before recording starts, so the two never run at once.
      VoicePlayer.getInstance().stop();
      VoiceRecorder.getInstance().start(panel1.recordCallback, VoiceFileManager.getTempVoicePath(panel1.context));
      return;
    }
    catch (IllegalStateException illegalstateexception)
    {
      VoiceRecorder.getInstance().release();
      illegalstateexception.printStackTrace();
      return;
    }
    catch (MovieException movieexception)
    {
      new ChatDialogController().showLoadingDialog(panel1.context);
      VoiceRecorder.getInstance().release();
      movieexception.printStackTrace();
      return;
    }
    catch (IOException ioexception)
    {
      VoiceRecorder.getInstance().release();
      ioexception.printStackTrace();
      return;
    }
    catch (RuntimeException runtimeexception)
    {
      VoiceRecorder.getInstance().release();
      runtimeexception.printStackTrace();
    }
  }
}
