package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

abstract class ActionDialog
{

    /**
     * Item order matters: ActionDialogClickListener maps index 0 to onHide and index 1 to
     * onDelete.
     */
    protected ActionDialog(Context context, String name)
    {
        Resources resource = context.getResources();
        dialog = (new android.app.AlertDialog.Builder(context)).setTitle(name).setItems(new CharSequence[] {
            resource.getString(2131166036), resource.getString(2131165843)
        }, new ActionDialogClickListener(this)).create();
        // Touching outside closes the dialog without calling either action.
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void show()
    {
        dialog.show();
    }

    public final void dismiss()
    {
        // Dismissing a dialog whose window is gone can throw IllegalArgumentException; it is
        // ignored.
        if(dialog != null)
            try
            {
                if(dialog.isShowing())
                    dialog.dismiss();
            }
            catch(IllegalArgumentException e) { }
    }

    protected abstract void onHide();

    protected abstract void onDelete();

    private final AlertDialog dialog;
}
