/*
 * Copies each scroll-state change of the list into the editor adapter's scrollState field; scroll
 * position callbacks are ignored.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.widget.AbsListView;

final class MessageEditorScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    MessageEditorScrollListener(MessageEditorActivity messageeditoractivity)
    {
        activity = messageeditoractivity;
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        activity.listAdapter.scrollState = i;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    final MessageEditorActivity activity;
}
