/*
 * Receives image upload events for the message editor. When a file is saved, it marks the editor
 * as edited and wraps the stored path in a new image message with id -1, so the draft allocates
 * the next free id. It then appends the built item to the adapter and refreshes the views. Both
 * the saving callback and the result callback hide the progress indicator. Only a NETWORK error
 * gets the network dialog; INTERNAL and every other type share the generic error dialog.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import java.util.Objects;

import jp.quatenex.line.android.activity.chathistory.list.ChatMessageType;
import jp.quatenex.line.android.model.MessageData;
import jp.quatenex.line.android.obs.service.ObsUrlUtils;

import unnamed.DialogFactory;
import unnamed.ErrorType;
import unnamed.LineAtException;

final class ImageSendCallback
  implements ImageUploadListener
{
  final MessageEditorActivity editor;
  
  ImageSendCallback(MessageEditorActivity activity)
  {
    this.editor = activity;
  }
  
  public final void onFileSaved(String path)
  {
    this.editor.edited = true;
    // The object path computed here, with false as the second argument, is what buildItem later
    // prefixes with the storage base URL to form the download and preview links.
    String str = ObsUrlUtils.toObjectPath(path, false);
    EditorConfig config = new EditorConfig();
    ImageBody imageBody = new ImageBody((EditorConfig)Objects.requireNonNull(config), str);
    LineAtMessage message = new LineAtMessage((EditorConfig)Objects.requireNonNull(config), ChatMessageType.IMAGE, imageBody, -1L);
    MessageData item = this.editor.draft.buildItem(message);
    if (item != null)
    {
      this.editor.messageAdapter.addItem(item);
      this.editor.updateViews();
    }
  }
  
  public final void onSavingChanged(boolean completed)
  {
    this.editor.progressHelper.hide();
  }
  
  public final void onResult(LineAtException exception)
  {
    this.editor.progressHelper.hide();
    if (exception.errorType == ErrorType.INTERNAL) {
      DialogFactory.showErrorDialog(this.editor.activityContext, (DialogInterface.OnClickListener) null);
    } else if (exception.errorType == ErrorType.NETWORK) {
      DialogFactory.showNetworkErrorDialog(this.editor.activityContext, null);
    } else {
      DialogFactory.showErrorDialog(this.editor.activityContext, (DialogInterface.OnClickListener) null);
    }
  }
}
