/*
 * Handles a tap on the send button. While owner.busy is set, the tap only hides the options.
 * Otherwise the listener receives SEND when there is text and the owner's current option when
 * there is none.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class SendButtonClickListener implements View.OnClickListener
{
    final SendButtonController owner;
    final SendOptionListener listener;

    SendButtonClickListener(final SendButtonController owner, final SendOptionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public final void onClick(View view)
    {
        if (this.owner.busy)
        {
            this.owner.hideOptions();
        }
        else
        {
            // With text present, setExpanded(true) runs before the listener is told.
            if (this.owner.hasText)
            {
                this.owner.setExpanded(true);
            }

            if (this.listener != null)
            {
                this.listener.onOptionSelected(this.owner.hasText ? SendOption.SEND : this.owner.getOption());
            }
        }
    }
}
