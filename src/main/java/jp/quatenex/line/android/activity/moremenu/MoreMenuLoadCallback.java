/*
 * Receives the result of loading the more-tab menu and turns it into messages on the activity's
 * handler. It sends what 1 when a new, different menu was stored, and what 2 on failure, with the
 * exception attached when there is one.
 */
package jp.quatenex.line.android.activity.moremenu;

import android.os.Message;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.MoreTabMenuInfo;
import unnamed.LineAtTaskListener;

final class MoreMenuLoadCallback implements LineAtTaskListener
{
    final MoreMenuActivity activity;
    
    MoreMenuLoadCallback(MoreMenuActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onResponse(AccountSession accountSession, Object responseData, LineAtException exception)
    {
        MoreTabMenuInfo tabMenuInfo = (MoreTabMenuInfo)responseData;
        if (tabMenuInfo != null && exception == null)
        {
            activity.lastLoadedTime = System.currentTimeMillis();
            MoreTabMenuInfo oldTabMenuInfo = activity.menuInfo;
            activity.menuInfo = tabMenuInfo;
            // A successful load that returns an equal menu still updates lastLoadedTime and the
            // stored menu, but sends no message.
            if (!activity.menuInfo.equals(oldTabMenuInfo))
            {
                activity.handler.sendEmptyMessage(1);
                return;
            }
        }
        else if (exception != null)
        {
            Message msg = activity.handler.obtainMessage(2, exception);
            activity.handler.sendMessage(msg);
        }
        else
        {
            // Null data without an exception also reports what 2, but with no object attached.
            activity.handler.sendEmptyMessage(2);
        }
    }
}
