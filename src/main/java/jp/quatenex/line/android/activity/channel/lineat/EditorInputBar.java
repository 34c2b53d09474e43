package jp.quatenex.line.android.activity.channel.lineat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatInputListener;

/**
 * The editor's input bar: the text field with its send button, and the attach (gallery) button.
 */
final class EditorInputBar {
    private final EditText input;

    EditorInputBar(View root, final ChatInputListener listener) {
        input = (EditText) root.findViewById(R.id.message_editor_input);
        root.findViewById(R.id.message_editor_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                input.setText("");
                listener.onSendText(text);
            }
        });
        root.findViewById(R.id.message_editor_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGalleryClick();
            }
        });
    }

    /** The bar has no sticker panel: closing it hides the keyboard. */
    final void closeStickerPanel() {
        collapse();
    }

    final void closePanels() {
        collapse();
    }

    final void collapse() {
        ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
