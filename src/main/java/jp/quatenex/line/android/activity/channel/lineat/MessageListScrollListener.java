/*
 * Copies each scroll state change of the message list into the editor's scroll tracker and ignores
 * position updates.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.widget.AbsListView;

final class MessageListScrollListener
  implements AbsListView.OnScrollListener
{
  final MessageEditorActivity editor;
  
  MessageListScrollListener(MessageEditorActivity activity)
  {
    this.editor = activity;
  }
  
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.editor.scrollTracker.scrollState = scrollState;
  }
  
  /**
   * Left empty on purpose: only the state is tracked, not which rows are visible.
   */
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
