/*
 * Dialog button handler whose action is fixed when it is built: with reload set it asks the
 * activity to run the search again, otherwise it resets the activity's result panel; the clicked
 * button index is ignored.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.DialogInterface;

final class ShakeDialogClickListener
    implements DialogInterface.OnClickListener
{
    final ShakeActivity activity;
    final boolean reload;

    ShakeDialogClickListener(ShakeActivity shakeactivity, boolean flag)
    {
        super();
        activity = shakeactivity;
        reload = flag;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (reload)
        {
            activity.reloadSearch();
            return;
        } else
        {
            activity.resultPanel.reset();
            return;
        }
    }
}
