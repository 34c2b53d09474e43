/*
 * Consumes a long press only when long press and options are both enabled and there is no text.
 * Returning false lets the press end as an ordinary click, and no other action is taken.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class SendButtonLongClickListener implements View.OnLongClickListener
{
    final SendButtonController owner;
    final SendOptionListener listener;

    SendButtonLongClickListener(final SendButtonController owner, final SendOptionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public final boolean onLongClick(final View view)
    {
        return (this.owner.longPressEnabled) && (this.owner.optionsEnabled) && (!this.owner.hasText);
    }
}
