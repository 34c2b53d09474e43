/*
 * Handles taps on the contact bar's buttons by reading the RowAction tag that
 * ChatHistoryRowHolder.bindItem set on the tapped view and calling the matching holder method.
 * BLOCK, ADD and SPAM also send a tap analytics event after the action runs, while UNBLOCK sends
 * none.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class ContactBarClickListener
    implements View.OnClickListener
{
    final ChatHistoryRowHolder holder;

	ContactBarClickListener(ChatHistoryRowHolder holder)
	{
	    this.holder = holder;
	}

    @Override
    public final void onClick(View v)
    {
        // Taps that arrive while the activity is finishing are dropped before the tag is read.
        if (holder.activity.isFinishing())
        {
            return;
        }

        Object tagObj = v.getTag();
        // A null tag or any tag that is not a RowAction is ignored, and NONE reaches the default
        // case, so the tap does nothing.
        if (tagObj instanceof RowAction)
        {
            RowAction action = (RowAction) tagObj;

            switch (action)
            {
                case BLOCK:
                	holder.showBlockDialog();
                	AppContext.getTracker().track(TapAnalyticsEvent.CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSBLOCK);
                    break;

                case UNBLOCK:
                	holder.unblockUser();
                    break;

                case ADD:
                	holder.addContact();
                	AppContext.getTracker().track(TapAnalyticsEvent.CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSADD);
                    break;

                case SPAM:
                	holder.reportSpam();
                	AppContext.getTracker().track(TapAnalyticsEvent.CHATROOM_TAP_NOTFRIENDS_NOTFRIENDSREPORT);
                    break;

                default:
                    break;
            }
        }
    }
}
