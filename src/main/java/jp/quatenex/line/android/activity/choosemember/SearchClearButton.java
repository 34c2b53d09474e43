package jp.quatenex.line.android.activity.choosemember;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The picker's button that clears its search field; shown only while the field holds a search.
 */
public class SearchClearButton extends TextView {
    public SearchClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }
}
