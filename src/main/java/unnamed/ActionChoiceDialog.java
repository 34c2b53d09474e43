/*
 * Base for a titled AlertDialog with two list items, built once in the constructor. A tap on an
 * item is forwarded by position to onUnblockSelected or onDeleteSelected, which a subclass
 * implements. Callers then use show and dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

abstract class ActionChoiceDialog
{
    private final AlertDialog dialog;

    protected ActionChoiceDialog(Context context, String title)
    {
        Resources localResources = context.getResources();
        // Item order matters because ActionChoiceClickListener maps index 0 to unblock and index 1
        // to delete.
        dialog = new AlertDialog.Builder(context).setTitle(title).setItems(new CharSequence[] { localResources.getString(2131167418), localResources.getString(2131165843) }, new ActionChoiceClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void show()
    {
        dialog.show();
    }

    public final void dismiss()
    {
        // Dismisses only while the dialog is showing, so calling this on a hidden dialog does
        // nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    protected abstract void onUnblockSelected();

    protected abstract void onDeleteSelected();
}
