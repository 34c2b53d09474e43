/*
 * Opens a confirmation before a channel is unlinked, after checking that there is a contact and a
 * connection.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class UnlinkClickListener
    implements View.OnClickListener
{
    final App2AppDetailFragment fragment;

    UnlinkClickListener(App2AppDetailFragment app2appdetailfragment)
    {
        super();
        fragment = app2appdetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Without a contact there is nothing to unlink.
        if (fragment.channelInfo == null)
        {
            return;
        }
        if (!NetworkStateMonitor.getInstance().isConnected())
        {
            CommonDialogs.showConfirmMessageDialog(fragment.activity, fragment.activity.getString(2131165570), null);
            return;
        } else
        {
            App2AppDetailFragment app2appdetailfragment = fragment;
            // The channel id is read now and handed to UnlinkDialogListener, so the dialog acts on
            // the channel shown when it opened. Only the negative button revokes; the positive
            // button has no listener and simply closes the cancelable dialog.
            String channelId = fragment.channelInfo.getChannelId();
            (new CommonDialogBuilder(app2appdetailfragment.context)).setCancelable(true).setMessage(app2appdetailfragment.context.getString(2131166962)).setNegativeButton(app2appdetailfragment.context.getString(2131165830), new UnlinkDialogListener(app2appdetailfragment, channelId)).setPositiveButton((CharSequence) app2appdetailfragment.context.getString(2131165508), (DialogInterface.OnClickListener) null).create().show();
            return;
        }
    }
}
