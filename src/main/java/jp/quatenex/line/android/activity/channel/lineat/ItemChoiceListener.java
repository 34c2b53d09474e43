/*
 * Acts on the item chosen from the menu that EditorChatListener.onReplyMessage builds. The tapped
 * position indexes the same label list, and the label decides the action: copy puts copyText on
 * the clipboard, while delete turns on delete mode and then passes the saved message details to
 * the parent's onMessageLongClick so that message becomes selected. A label that matches neither
 * does nothing.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import java.util.List;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;

import unnamed.ClipboardUtils;

final class ItemChoiceListener implements DialogInterface.OnClickListener
{
    final EditorChatListener parent;
    /**
     * This is the same list given to setItems, so position n refers to the label shown at that
     * row.
     */
    final List choices;
    final String copyLabel;
    final CharSequence copyText;
    final String deleteLabel;
    final long messageId;
    final boolean isSelf;
    final MessageType contentType;
    final String senderName;
    final String linkUri;
    
    ItemChoiceListener(final EditorChatListener parent, final List choices, final String copyLabel, final CharSequence copyText, final String deleteLabel, final long messageId, final boolean isSelf, final MessageType contentType, final String linkUri, final String senderName) {
        super();
        this.parent = parent;
        this.choices = choices;
        this.copyLabel = copyLabel;
        this.copyText = copyText;
        this.deleteLabel = deleteLabel;
        this.messageId = messageId;
        this.isSelf = isSelf;
        this.contentType = contentType;
        this.linkUri = linkUri;
        this.senderName = senderName;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The choice is matched by label rather than by position because delete is left out in
        // view-only mode, which moves copy to position 0.
        if (((CharSequence)this.choices.get(n)).equals(this.copyLabel)) {
            ClipboardUtils.getInstance().setText(this.parent.activity, this.copyText);
        }
        else if (((CharSequence)this.choices.get(n)).equals(this.deleteLabel)) {
            this.parent.activity.setDeleteMode(true);
            // linkUri and senderName fill onMessageLongClick's last two parameters in that order,
            // and the selection is made after delete mode is switched on.
            this.parent.onMessageLongClick(this.messageId, this.isSelf, this.contentType, this.linkUri, this.senderName);
        }
    }
}
