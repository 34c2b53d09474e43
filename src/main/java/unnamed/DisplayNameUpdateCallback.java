/*
 * Completion callback for the display-name update started from the field edit screen. On either
 * outcome it first closes the progress dialog. It then shows an error dialog on failure, or closes
 * the activity on success. Neither path does anything once the activity is finishing, so no dialog
 * is touched on an activity that is already closing.
 */
package unnamed;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

final class DisplayNameUpdateCallback extends WeakHandlerResultCallback
{
    final FieldEditFragment fragment;
    
    DisplayNameUpdateCallback(FieldEditFragment fieldeditfragment, Handler handler)
    {
        super(handler);
        fragment = fieldeditfragment;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if (!fragment.activity.isFinishing())
        {
            fragment.activity.dialogHelper.dismissProgress();
            ErrorDialogs.createErrorDialog(fragment.context, throwable, null);
        }
    }

    @Override
    public final void onResult(ChatEvent chatevent)
    {
        if (!fragment.activity.isFinishing())
        {
            fragment.activity.dialogHelper.dismissProgress();
            fragment.activity.finish();
        }
    }
}
