/*
 * Static helpers for the privacy-group screens: sending and unregistering local broadcasts, and
 * two limit dialogs. checkMemberLimit uses a limit of 50, and showFriendLimitAlert uses 1000.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CommonDialogs;
import unnamed.MyHomeLogs;

public final class PrivacyGroupUtils
{
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
    {
        android.support.v4.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendGroupDbUpdateBroadcast(Context context)
    {
        Intent intent = new Intent("privacygroup.groupdb.update.BROADCAST");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows the dialog and returns true once selectedCount reaches 50, so 49 gives false and 50
     * gives true. A dialog failure is only logged, and the result stays true.
     */
    public static boolean checkMemberLimit(Context context, int selectedCount)
    {
        if (selectedCount >= 50)
        {
            try
            {
                CommonDialogs.showConfirmMessageDialog(context,
                        context.getString(2131166561, new Object[] {
                            Integer.valueOf(50)
                        }), null);
            }
            catch (Exception e)
            {
                MyHomeLogs.myHomeCategory.debugTrace(e);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Errors while showing the dialog are logged and swallowed, so callers continue either way.
     */
    public static void showFriendLimitAlert(Context context)
    {
        try
        {
            CommonDialogs.showConfirmMessageDialog(context,
                    context.getString(2131166535, new Object[] {
                        Integer.valueOf(1000)
                    }), null);
        }
        catch (Exception e)
        {
            MyHomeLogs.myHomeCategory.debugTrace(e);
        }
    }
}
