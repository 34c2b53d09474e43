/*
 * Ends an upload started by ImageSelectionHandler. Both outcomes dismiss the upload dialog and,
 * while a picker handler exists, delete its temporary files and call clearPending.
 */
package unnamed;

final class UploadCallbackImpl
    implements ActionCallback
{
    final ImageSelectionHandler owner;

    @Override
    public final void onConfirm()
    {
        owner.owner.uploader.dismissDialog();
        if(owner.owner.picker != null)
        {
            owner.owner.picker.deleteTempFiles(false);
            // tempPath is cleared first, so after a cancel clearPending has nothing to hand to the
            // result listener.
            owner.owner.tempPath = null;
            owner.owner.clearPending();
        }
    }

    @Override
    public final void onDismiss()
    {
        owner.owner.uploader.dismissDialog();
        if(owner.owner.picker != null)
        {
            owner.owner.picker.deleteTempFiles(true);
            // On success tempPath is kept for clearPending to pass on, and tempUrl takes the
            // handler's temp path before clearPending drops the handler.
            owner.owner.tempUrl = owner.owner.picker.getTempPath();
            owner.owner.clearPending();
        }
    }

    UploadCallbackImpl(ImageSelectionHandler handler)
    {
        super();
        owner = handler;
    }
}
