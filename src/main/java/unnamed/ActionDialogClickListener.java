package unnamed;

import android.content.DialogInterface;

final class ActionDialogClickListener implements DialogInterface.OnClickListener
{

    ActionDialogClickListener(ActionDialog actionDialog)
    {
        super();
        this.actionDialog = actionDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The index follows the item array in ActionDialog; any other index does nothing.
        switch(i)
        {
        case 0: // '\0'
            actionDialog.onHide();
            break;

        case 1: // '\001'
            actionDialog.onDelete();
            break;
        }
    }

    final ActionDialog actionDialog;
}
