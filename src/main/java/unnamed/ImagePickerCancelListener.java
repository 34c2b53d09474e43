/*
 * Cancelling the picker dialog calls the owner's clearPending, which can hand a held tempPath to
 * the result listener and drops the current handler.
 */
package unnamed;

import android.content.DialogInterface;

final class ImagePickerCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final ImagePickerDialog owner;

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        owner.clearPending();
    }

    ImagePickerCancelListener(ImagePickerDialog pickerDialog)
    {
        super();
        owner = pickerDialog;
    }
}
