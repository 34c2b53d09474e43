/*
 * Routes a tap on one of the two list items of an ActionChoiceDialog to the matching hook.
 * Position 0 calls onUnblockSelected and position 1 calls onDeleteSelected.
 */
package unnamed;

import android.content.DialogInterface;

final class ActionChoiceClickListener
        implements DialogInterface.OnClickListener
{
    final ActionChoiceDialog dialog;

    ActionChoiceClickListener(ActionChoiceDialog paramActionChoiceDialog)
    {
        this.dialog = paramActionChoiceDialog;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        switch (paramInt)
        {
            // Any other value is ignored, so nothing happens.
            default:
                break;
            case 0:
                this.dialog.onUnblockSelected();
                break;
            case 1:
                this.dialog.onDeleteSelected();
        }
    }
}
