// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark, a customised build):
// a view holding a ListView under the header the list is pulled by.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshListView extends PullToRefreshBase {
    private final ListView listView;
    private final LoadingLayout headerLayout;
    private Mode mode;
    private boolean showIndicator = true;
    private OnRefreshListener onRefreshListener;
    private OnResetHeaderListener onResetHeaderListener;
    private StackOverflowErrorListener stackOverflowErrorListener;
    private boolean refreshing;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context);
        listView = new ListView(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final ListView getRefreshableView() {
        return listView;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    public final void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public final void setOnResetHeaderListener(OnResetHeaderListener listener) {
        this.onResetHeaderListener = listener;
    }

    public final void setStackOverflowErrorListener(StackOverflowErrorListener listener) {
        this.stackOverflowErrorListener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }
}
