package jp.quatenex.line.android.customview.sticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for texts that may hold sticons.
 */
public class SticonTextView extends TextView {
    public SticonTextView(Context context) {
        super(context);
    }

    public SticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SticonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
