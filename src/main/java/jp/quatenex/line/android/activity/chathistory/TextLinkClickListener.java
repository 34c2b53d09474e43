/*
 * Dialog button handler that opens the link of a ChatTextURLSpan, passing the view that was
 * clicked. The index of the button that was pressed is ignored.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;
import android.view.View;

final class TextLinkClickListener implements DialogInterface.OnClickListener {
        final ChatTextLinkify.ChatTextURLSpan span;
        final View view;

        TextLinkClickListener(ChatTextLinkify.ChatTextURLSpan chatTextURLSpan, View view) {
            this.span = chatTextURLSpan;
            this.view = view;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            this.span.openLink(this.view);
        }
    }
