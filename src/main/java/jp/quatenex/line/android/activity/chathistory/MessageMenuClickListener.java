/*
 * Handles a click in the menu shown by ChatHistoryListener.showMenuDialog, where the clicked index
 * picks a code from menuTypes. Code 3 copies label to the clipboard and 4 does nothing more. Code
 * 5 shows the sticker panel at once when the sticker file for messageId exists, or else downloads
 * it first with DownloadResultCallback. Any other code goes to tryStartDownload with resend true,
 * and onMenuItemSelected runs only when no server check was started.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;

import unnamed.ClipboardUtils;
import unnamed.FutureCallback;
import unnamed.StickerFileFetcher;

final class MessageMenuClickListener implements DialogInterface.OnClickListener
{
    final Integer[] menuTypes;
    final ChatHistoryActivity hostActivity;
    final CharSequence label;
    final long messageId;
    final long chatMessageId;
    final boolean retryable;
    final MessageType mediaType;
    final String text;
    final String extraText;

    final ChatHistoryListener owner;

    /**
     * Constructor arguments are stored under other names: the message text in label, likeCount in
     * messageId, msgId in chatMessageId, isSenderMe in retryable, chatThumbnail in text and
     * previewThumbnail in extraText.
     */
    MessageMenuClickListener(ChatHistoryListener owner, Integer[] menuTypes, ChatHistoryActivity hostActivity,
            CharSequence label, long likeCount, long chatMessageId, boolean retryable, MessageType mediaType, String text,
            String extraText)
    {
        this.owner = owner;
        this.menuTypes = menuTypes;
        this.hostActivity = hostActivity;
        this.label = label;
        this.messageId = likeCount;
        this.chatMessageId = chatMessageId;
        this.retryable = retryable;
        this.mediaType = mediaType;
        this.text = text;
        this.extraText = extraText;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        final ChatHistoryActivity ownerActivity = this.owner.activity;
        // The activity's dialog reference is cleared on any click, before the chosen code is
        // handled.
        ownerActivity.menuDialog = null;

        if (this.menuTypes[paramInt].intValue() == 3)
            ClipboardUtils.getInstance().setText(this.hostActivity, this.label);

        else if (this.menuTypes[paramInt].intValue() == 4)
            return;
        else if (this.menuTypes[paramInt].intValue() == 5)
        {
            StickerFileFetcher.getInstance();
            if (!StickerFileFetcher.hasFile(this.messageId))
            {
                final StickerFileFetcher fileFetcher = StickerFileFetcher.getInstance();
                final long packageId = this.messageId;
                final FutureCallback downloadResultCallback = new DownloadResultCallback(this);
                fileFetcher.getDownloadTask(packageId).addCallback(downloadResultCallback);
            }
            else
            {
                this.owner.onVoiceStop(true, this.messageId);
            }
        }
        else
        {
            // A true result means MediaUploadTask finishes the action itself in onPostExecute.
            if (!this.owner.tryStartDownload(true, this.menuTypes[paramInt].intValue(), this.chatMessageId, this.retryable, this.mediaType, this.text,
                    this.extraText))
            {
                this.owner.onMenuItemSelected(this.retryable, this.mediaType, this.chatMessageId, this.menuTypes[paramInt].intValue(),
                        this.extraText);
            }
        }
    }
}
