/*
 * Forwards a click on a sender thumbnail to the holder's callback as onUserClick with the view's
 * String tag, doing nothing when the callback or tag is null and logging, not throwing, any
 * exception.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.util.Log;
import android.view.View;

final class ReceiveClickListener implements View.OnClickListener {

    ReceiveClickListener(ReceiveViewHolder receiveviewholder)
    {
        holder = receiveviewholder;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // A tag that is not a String throws ClassCastException here, which the catch below
            // logs as a warning.
            String tag = (String)view.getTag();
            if (holder.callback != null && tag != null)
            {
                holder.callback.onUserClick(tag);
            }
        }
        catch (Exception exception)
        {
            Log.w("ReceiveViewHolder", "", exception);
        }
    }

    final ReceiveViewHolder holder;
}
