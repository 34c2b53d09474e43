/*
 * Tapping the hint bar scrolls the binder's chat list to its bottom.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class ChatHintClickListener
  implements View.OnClickListener
{
  final ChatHintBinder chatHint;

  ChatHintClickListener(ChatHintBinder chathintbinder1)
  {
    chatHint = chathintbinder1;
  }

  @Override
  public final void onClick(View view)
  {
    ListViewScroller.scrollToBottom(chatHint.listView);
  }
}
