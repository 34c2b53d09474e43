/*
 * Handles a tap on a shared contact card by reading the values ContactMessageItem.bind stored as
 * keyed tags on the view and forwarding the contact's mid and message id to the row callback. An
 * unregistered contact first has its profile refreshed. A missing or mistyped tag throws, and the
 * exception is swallowed so the tap does nothing.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.obs.FileCache;

final class ContactClickListener implements View.OnClickListener
{
    ContactClickListener(ContactMessageItem item)
    {
        super();

        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        if(this.item.callback != null)
        {
            try
            {
                // These tag keys must match the keys set in ContactMessageItem.bind; unboxing a
                // missing Boolean or Long tag throws NullPointerException, caught below.
                String mid = (String)view.getTag(2131623963);
                boolean isRegistered = ((Boolean) view.getTag(2131623962)).booleanValue();
                view.getTag(2131623961);
                long messageId = ((Long)view.getTag(2131623964)).longValue();
                view.getTag(2131623965);

                if (!isRegistered)
                    FileCache.refreshProfile(false, mid, true);
                this.item.callback.onUrlClick(mid, messageId);
            }
            catch(Exception localException)
            {
            }
        }
    }

    final ContactMessageItem item;
}
