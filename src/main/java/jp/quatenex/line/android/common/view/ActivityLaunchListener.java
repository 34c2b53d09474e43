/*
 * Dialog button listener that starts the activity for ActivityLauncher's market intent for the
 * stored target, using the stored context.
 */
package jp.quatenex.line.android.common.view;

import android.content.Context;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.ActivityLauncher;

final class ActivityLaunchListener implements DialogInterface.OnClickListener
{
    final Context context;
    final String target;

    ActivityLaunchListener(Context context, String target)
    {
        this.context = context;
        this.target = target;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.context.startActivity(ActivityLauncher.getMarketIntent(this.target));
    }
}
