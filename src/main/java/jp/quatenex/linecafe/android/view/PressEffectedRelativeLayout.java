package jp.quatenex.linecafe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout whose pressed state PressDispatchLayout sets; its background shows the press.
 */
public class PressEffectedRelativeLayout extends RelativeLayout {
    public PressEffectedRelativeLayout(Context context) {
        super(context);
    }

    public PressEffectedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
