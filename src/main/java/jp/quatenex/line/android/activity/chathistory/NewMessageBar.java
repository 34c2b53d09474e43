package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.model.ChatMessage;

/**
 * The bar over the bottom of the room's list: the newest received message while the user reads
 * older ones. Scrolling to the newest row hides it.
 */
final class NewMessageBar {
    private final TextView view;

    NewMessageBar(TextView view) {
        this.view = view;
    }

    /** Shows the message's text, or hides the bar. */
    final void show(boolean visible, ChatMessage message) {
        if (visible) {
            view.setText(message.getSourceUrl());
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
