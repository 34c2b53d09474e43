/*
 * Callbacks from VoiceInputPanel: onCancel comes from the close button, and onProgress receives
 * the recording duration and whether it was cancelled.
 */
package jp.quatenex.line.android.activity.chathistory;

interface VoiceRecordListener
{
  void onCancel();

  void onProgress(long paramLong, boolean paramBoolean);
}
