/*
 * Positive-button handler of the dialog LinkClickListener shows when an app cannot be launched. It
 * opens the tag's imageUrl, which bind fills from the alternate install URL, with an ACTION_VIEW
 * intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenLinkDialogListener
    implements DialogInterface.OnClickListener
{
    final LinkClickListener clickListener;
    final LinkTagData tagData;
    final Context context;

    OpenLinkDialogListener(LinkClickListener paramLinkClickListener, LinkTagData paramLinkTagData, Context paramContext)
    {
        this.clickListener = paramLinkClickListener;
        this.tagData = paramLinkTagData;
        this.context = paramContext;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // If no activity can handle the URL, the exception is caught and nothing further happens.
        try
        {
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.tagData.imageUrl));
            this.context.startActivity(localIntent);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
    }
}
