/*
 * Handles input-bar actions in the message editor. Text and stickers become editor messages with
 * id -1, which createModel numbers and stores before the model is added to the list view; the
 * gallery and camera actions open their pickers. Each of these four actions first checks isFull,
 * and at the limit it shows a dialog with the maximum count instead. All other input actions do
 * nothing.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.ActivityNotFoundException;

import java.util.Objects;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatInputListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.obs.FileCache;

import unnamed.CommonDialogs;
import unnamed.MovieException;
import unnamed.StickerFileFetcher;
import unnamed.StringUtils;

public final class EditorCallbacks implements ChatInputListener
{
    MessageEditorActivity activity;
    
    public EditorCallbacks(final MessageEditorActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onInputChanged() {
    }
    
    @Override
    public final void onSendText(final String s) {
        // Empty text is ignored, as is text sent when there is no activity or message store.
        if (StringUtils.isNotEmpty(s) && this.activity != null && this.activity.editingMessages != null) {
            if (this.activity.editingMessages.isFull()) {
                CommonDialogs.showConfirmMessageDialog(this.activity, this.activity.getString(2131166113, new Object[] { this.activity.editingMessages.getMaxCount() }), null);
                return;
            }
            final StickerInfo stickerInfo = StickerFileFetcher.getStickerInfo(s);
            // Text for which getStickerInfo finds a sticker is sent through onSendSticker, which
            // makes its own full check.
            if (stickerInfo != null) {
                this.onSendSticker(stickerInfo);
            }
            else {
                this.activity.edited = true;
                // This EditorState is only a placeholder, because createModel rebuilds a message
                // with id -1 using the store's own state.
                final EditorState editorState = new EditorState();
                final ChatMessage chatMessage = new ChatMessage(Objects.requireNonNull(editorState), MessageType.TEXT, new PlainTextMessage(editorState, s), -1L);
                final jp.quatenex.line.android.model.ChatMessage model = this.activity.editingMessages.createModel(chatMessage);
                this.activity.listView.addMessage(model);
                this.activity.updateViews();
            }
        }
    }
    
    @Override
    public final void onSendSticker(final StickerInfo stickerInfo) {
        if (this.activity == null) {
            return;
        }
        // The edited flag is set before the null and full checks in this method.
        this.activity.edited = true;
        if (this.activity.inputBar != null && this.activity.editingMessages != null) {
            if (this.activity.editingMessages.isFull()) {
                CommonDialogs.showConfirmMessageDialog(this.activity, this.activity.getString(2131166113, new Object[] { this.activity.editingMessages.getMaxCount() }), null);
                return;
            }
            // Fast scroll is turned off and the sticker panel closed before the new row is added.
            this.activity.listView.setFastScrollEnabled(false);
            this.activity.inputBar.closeStickerPanel();
            final EditorState editorState = new EditorState();
            final ChatMessage chatMessage = new ChatMessage(Objects.requireNonNull(editorState), MessageType.STICKER, new StickerMessage(editorState, stickerInfo), -1L);
            final jp.quatenex.line.android.model.ChatMessage model = this.activity.editingMessages.createModel(chatMessage);
            this.activity.listView.addMessage(model);
            this.activity.updateViews();
        }
    }
    
    @Override
    public final void onGalleryClick() {
        try {
            if (this.activity != null && this.activity.editingMessages != null) {
                if (this.activity.editingMessages.isFull()) {
                    CommonDialogs.showConfirmMessageDialog(this.activity, this.activity.getString(2131166113, new Object[] { this.activity.editingMessages.getMaxCount() }), null);
                    return;
                }
                if (this.activity.listView != null) {
                    this.activity.listView.setFastScrollEnabled(false);
                }
                if (this.activity.inputBar != null) {
                    this.activity.inputBar.closePanels();
                }
            }
            final MessageEditorActivity activity = this.activity;
            // The remaining slots are the maximum minus the current count; for example, a max of 5
            // with 2 messages lets the gallery accept 3 picks.
            final int remaining = activity.editingMessages.getMaxCount() - ((activity.editingMessages.getMessages() == null) ? 0 : activity.editingMessages.getMessages().size());
            final int imageLimit = activity.editingMessages.getImageLimit();
            try {
                // The byte limit is shown in whole megabytes by integer division, so 10485760
                // gives 10 and 1572864 gives 1.
                final String limitText = activity.getString(2131166089, new Object[] { imageLimit / 1048576 });
                // Uses request code 4. A MovieException while building this intent shows the
                // storage-unavailable dialog.
                activity.startActivityForResult(LineGalleryActivity.createIntent(activity, remaining, FileCache.getGalleryDir(true).getAbsolutePath(), imageLimit, limitText), 4);
            }
            catch (MovieException ex) {
                CommonDialogs.showExternalStorageUnavailableDialog(activity, null);
            }
        }
        catch (Exception ex2) {
            // Any other exception in the steps above is turned into the activity-not-found dialog.
            CommonDialogs.showActivityNotFoundDialog(this.activity, this.activity.getString(2131165988));
        }
    }
    
    @Override
    public final void onCameraClick() {
        try {
            if (this.activity != null && this.activity.editingMessages != null) {
                if (this.activity.editingMessages.isFull()) {
                    CommonDialogs.showConfirmMessageDialog(this.activity, this.activity.getString(2131166113, new Object[] { this.activity.editingMessages.getMaxCount() }), null);
                    return;
                }
                if (this.activity.listView != null) {
                    this.activity.listView.setFastScrollEnabled(false);
                }
                if (this.activity.inputBar != null) {
                    this.activity.inputBar.closePanels();
                }
            }
            // startCamera's MovieException and ActivityNotFoundException each lead to their own
            // dialog below.
            this.activity.startCamera();
        }
        catch (MovieException ex) {
            CommonDialogs.showExternalStorageUnavailableDialog(this.activity, null);
        }
        catch (ActivityNotFoundException ex2) {
            CommonDialogs.showActivityNotFoundDialog(this.activity, this.activity.getString(2131165542));
        }
    }
    
    @Override
    public final void onVoiceClick() {
    }
    
    @Override
    public final void onLocationClick() {
    }
    
    @Override
    public final void onContactClick() {
    }
    
    @Override
    public final void onFileClick() {
    }
    
    @Override
    public final void onVideoClick() {
    }
    
    @Override
    public final void onMusicClick() {
    }
    
    @Override
    public final void onGiftClick() {
    }
    
    @Override
    public final void onKeepClick() {
    }
    
    @Override
    public final void onStickerShopClick() {
    }
}
