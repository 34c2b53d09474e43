/*
 * Broadcast receiver that asks the more-menu activity to refresh its notice badge when the
 * badge-update action arrives.
 */
package jp.quatenex.line.android.activity.moremenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeBadgeReceiver extends BroadcastReceiver
{
    final MoreMenuActivity activity;
    
    NoticeBadgeReceiver(MoreMenuActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored; the literal comes first, so a null action is simply a
        // mismatch.
        if ("com.linecorp.lineat.android.ACTION_UPDATE_NOTICE_NEW_BADGE".equals(intent.getAction()))
        {
            activity.updateNoticeBadge();
        }
    }
}
