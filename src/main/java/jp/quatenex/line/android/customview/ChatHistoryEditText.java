package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat room's text field; sticons (inline emoticons) can be turned off for an editor.
 */
public class ChatHistoryEditText extends EditText {
    private boolean sticonEnabled = true;

    public ChatHistoryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSticonEnable(boolean enabled) {
        sticonEnabled = enabled;
    }
}
