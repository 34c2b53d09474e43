package jp.quatenex.line.android.customview;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * A text field where mentioned users are marked with a UserRecallSpan over their names.
 */
public abstract class AbstractUserRecallEditText extends MultiAutoCompleteTextView {
    public AbstractUserRecallEditText(Context context) {
        super(context);
        setTokenizer(new MentionTokenizer());
    }

    public AbstractUserRecallEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new MentionTokenizer());
    }

    public abstract void setOnImageRequestListener(StickerImageLoader imageRequestListener);

    /**
     * A mention being typed runs from the last '@' before the cursor, so "@" and a letter reach the
     * threshold (with no '@' the token is empty); a chosen name is put in by the item click
     * listener, not by the tokenizer.
     */
    static final class MentionTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int at = TextUtils.lastIndexOf(text, '@', cursor - 1);
            return at < 0 ? cursor : at;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return cursor;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text;
        }
    }

    /**
     * A mentioned user's name: the user's id, the name's length, and its background and text colours.
     */
    public static class UserRecallSpan extends CharacterStyle {
        public final String userId;
        public final int nameLength;
        private final int backgroundColor;
        private final int textColor;

        public UserRecallSpan(String userId, int nameLength, int backgroundColor, int textColor) {
            this.userId = userId;
            this.nameLength = nameLength;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.bgColor = backgroundColor;
            paint.setColor(textColor);
        }
    }
}
