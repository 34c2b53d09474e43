// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark, a customised build):
// a view holding a ListView; l() is getRefreshableView(), p() is onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshListView extends LinearLayout {
    private final ListView listView;
    private final LoadingLayout headerLayout;
    private c mode;
    private boolean showIndicator = true;
    private e onRefreshListener;
    private g onResetHeaderListener;
    private k stackOverflowErrorListener;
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

    public final ListView l() {
        return listView;
    }

    public final LoadingLayout s() {
        return headerLayout;
    }

    public final void setMode(c mode) {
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

    public final void setOnRefreshListener(e listener) {
        this.onRefreshListener = listener;
    }

    public final void setOnResetHeaderListener(g listener) {
        this.onResetHeaderListener = listener;
    }

    public final void setStackOverflowErrorListener(k listener) {
        this.stackOverflowErrorListener = listener;
    }

    public final void p() {
        refreshing = false;
    }
}
