/*
 * Passes a tapped location message's Location to the row callback, reading the pair of message id
 * and Location that LocationMessageViewHolder.bind stores as the root view tag.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;
import android.view.View;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.model.Location;

final class LocationClickListener
    implements View.OnClickListener
{
    final LocationMessageViewHolder holder;

    LocationClickListener(LocationMessageViewHolder paramLocationMessageViewHolder)
    {
        this.holder = paramLocationMessageViewHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
        try
        {
            Pair localPair = (Pair)paramView.getTag();
            // With no tag or no callback nothing happens; a tag of another type fails the cast and
            // is logged as a warning instead of being thrown.
            if ((localPair != null) && (this.holder.callback != null))
            {
                ChatHistoryRowListener localChatHistoryRowListener = this.holder.callback;
                ((Long)localPair.first).longValue();
                localChatHistoryRowListener.onLocationClick((Location)localPair.second);
            }
        }
        catch (Exception localException)
        {
            Log.w("LocationViewHolder", "", localException);
        }
    }
}
