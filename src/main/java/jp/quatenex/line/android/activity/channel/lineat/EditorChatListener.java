/*
 * Handles events from the editor's message list. Tapping an image opens the image viewer under the
 * "message_editor" key and records tracking events, while tapping a link card looks up its editor
 * message and shows the card's alert text. The reply menu offers delete (unless the editor is
 * view-only) and copy for text, and ItemChoiceListener acts on the choice. Long clicks update the
 * adapter's selection and the selection header, and the remaining row events do nothing.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MediaMessage;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.CommonDialogs;
import unnamed.ContentType;

public final class EditorChatListener implements ChatHistoryRowListener
{
    final MessageEditorActivity activity;
    
    public EditorChatListener(final MessageEditorActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onAttachmentClick(final long n, final ContentType contentType) {
    }
    
    @Override
    public final void onLoadMore() {
    }
    
    @Override
    public final void onFileClick(final boolean b, final String s, final long n, final ContentType contentType, final String s2) {
        if (contentType == ContentType.IMAGE) {
            // The message id is passed as a string, together with s2.
            ImageViewerActivity.open(this.activity, "message_editor", String.valueOf(n), s2);
            AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATPHOTO);
            AppContext.getTracker().trackScreen("Chats_ChatRoom_PhotoViewer");
        } else if (contentType == ContentType.LINK) {
            // n is a model id, which findMessage maps back through messageMap to the editor
            // message.
            final ChatMessage value = this.activity.editingMessages.findMessage(n);
            // Nothing is shown unless the message exists and its body is a link card.
            if (value == null || value.body == null || !(value.body instanceof LinkCardMessage)) {
                return;
            }
            final LinkCardMessage obj = (LinkCardMessage)value.body;
            CommonDialogs.showConfirmMessageDialog(this.activity, obj.alertText, null);
        }
    }
    
    @Override
    public final void onMessageSelected(final long n) {
    }
    
    @Override
    public final void onReplyMessage(final long n, final boolean b, final MessageType contentType, final CharSequence copyText, final String linkUri, final String senderName, final long n2) {
        final String string = this.activity.getString(2131165559);
        final String deleteLabel2 = this.activity.getString(2131165560);
        final List<String> list = new ArrayList<String>();
        // When b is true the list stays empty, so no menu is shown.
        if (!b) {
            if (!this.activity.editingMessages.isViewOnly()) {
                list.add(deleteLabel2);
            }
            // Only TEXT adds the copy label, after delete, so an editable text message lists
            // delete and then copy.
            switch (contentType) {
                case TEXT:
                    list.add(string);
                    break;
            }
        }
        if (list.size() > 0) {
            // ItemChoiceListener gets the same list and labels, so it can match the tapped
            // position back to a label.
            new AlertDialog.Builder(this.activity).setItems((CharSequence[])list.toArray(new String[list.size()]), new ItemChoiceListener(this, list, string, copyText, deleteLabel2, n, b, contentType, linkUri, senderName)).show();
        }
    }
    
    @Override
    public final void onScrollEnd() {
        this.activity.listView.refresh();
    }
    
    @Override
    public final void onTextClick(final long n, final String s) {
    }
    
    @Override
    public final void onContentClick() {
        this.activity.updateViews();
    }
    
    @Override
    public final void onVoiceStop(final boolean b, final long n) {
    }
    
    @Override
    public final void onEmptyAreaClick() {
        this.activity.inputBar.collapse();
    }
    
    @Override
    public final boolean onMessageLongClick(final long n, final boolean b, final MessageType messageType, final String s, final String s2) {
        boolean updateSelection = false;
        final ChatHistoryAdapterData adapterData = this.activity.listView.getAdapterData();
        if (adapterData != null) {
            // Returns whatever updateSelection reports, and refreshes the header only when adapter
            // data exists; without it the method returns false.
            updateSelection = adapterData.updateSelection(n, b, messageType, s2);
            this.activity.selectionHeader.update();
        }
        return updateSelection;
    }
    
    @Override
    public final void onUrlClick(final String s, final long n) {
    }
    
    @Override
    public final void onProfileClick(final MediaMessage mediaMessage) {
    }
    
    @Override
    public final void onMentionClick(final String s) {
    }
    
    @Override
    public final void onUserClick(final String s) {
    }
    
    @Override
    public final void onShareClick(final long n, final String s, final String s2, final long n2, final String s3) {
    }
    
    @Override
    public final void onLocationClick(final Location location) {
    }
}
