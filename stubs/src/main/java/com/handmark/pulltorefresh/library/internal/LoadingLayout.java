// Stand-in for the pull-to-refresh library's LoadingLayout, the header shown above the list.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout {
    private OnPullYListener onPullYListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public final void setOnPullYListener(OnPullYListener listener) {
        this.onPullYListener = listener;
    }
}
