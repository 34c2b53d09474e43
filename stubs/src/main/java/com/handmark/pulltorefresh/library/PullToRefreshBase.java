// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark, a customised build): the
// base of PullToRefreshListView, here holding only the nested types the app uses.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The direction a list can be pulled to refresh.
    public enum Mode {
        PULL_DOWN_TO_REFRESH
    }

    // Told when the user pulled the list far enough to refresh it. The customised build calls it without
    // the view the real library passes.
    public interface OnRefreshListener {
        void onRefresh();
    }
}
