/*
 * Broadcast receiver for the notice-showing activity. It passes every intent it receives, whatever
 * the action, to BroadcastHandler.handle together with that activity.
 */
package jp.quatenex.line.android.activity.popupnotice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.android.BroadcastHandler;

final class PopupNoticeReceiver extends BroadcastReceiver
{
    final MyNoticeShowingActivity activity;
    
    PopupNoticeReceiver(MyNoticeShowingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        BroadcastHandler.handle(activity, intent);
    }
}
