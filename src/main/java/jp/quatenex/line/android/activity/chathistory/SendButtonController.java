package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import jp.quatenex.line.android.R;

import unnamed.ChatType;

/**
 * The input bar's send button: enabled while there is something to send; a tap sends, or acts on
 * the chat's send option when nothing is typed.
 */
public final class SendButtonController {
    private final View sendButton;
    /** The option list is showing. */
    boolean busy;
    boolean hasText;
    boolean longPressEnabled;
    boolean optionsEnabled;
    SendOption pendingOption;
    SendOption selectedOption;
    SendOption sendOption;
    boolean sendOptionEnabled;
    ChatType chatType;

    public SendButtonController(View rootView, SendOptionListener listener) {
        sendButton = rootView.findViewById(R.id.chathistory_send_button);
        sendButton.setOnClickListener(new SendButtonClickListener(this, listener));
        sendButton.setOnLongClickListener(new SendButtonLongClickListener(this, listener));
    }

    /** The option just picked, else the saved one, else the chat's default. */
    final SendOption getOption() {
        if (pendingOption != null) {
            return pendingOption;
        }
        if (selectedOption != null) {
            return selectedOption;
        }
        return sendOption != null ? sendOption : SendOption.SEND;
    }

    final void hideOptions() {
        busy = false;
    }

    final void setExpanded(boolean expanded) {
        if (!expanded) {
            hideOptions();
        }
    }

    final void updateButton(boolean hasText, boolean enabled) {
        sendButton.setEnabled(enabled && (hasText || optionsEnabled));
    }

    final void setSendEnabled(boolean hasText, boolean inputEnabled) {
        this.hasText = hasText;
        optionsEnabled = sendOptionEnabled && getOption() != SendOption.SEND;
        updateButton(hasText, inputEnabled);
    }

    final void setVisible(boolean visible) {
        sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void refreshLayout() {
        sendButton.requestLayout();
    }
}
