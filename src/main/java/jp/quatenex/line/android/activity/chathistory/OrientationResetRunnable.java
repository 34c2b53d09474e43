/*
 * Runs three seconds after OrientationClickListener forces an orientation and sets
 * SCREEN_ORIENTATION_SENSOR (4) so rotation follows the device again. It checks again that the
 * context is still a ChatHistoryActivity.
 */
package jp.quatenex.line.android.activity.chathistory;

final class OrientationResetRunnable
    implements Runnable
{
    final OrientationClickListener parent;

    OrientationResetRunnable(OrientationClickListener orientationclicklistener)
    {
        parent = orientationclicklistener;
    }

    @Override
    public final void run()
    {
        if(parent.owner.context != null && (parent.owner.context instanceof ChatHistoryActivity))
            ((ChatHistoryActivity)parent.owner.context).setRequestedOrientation(4);
    }
}
