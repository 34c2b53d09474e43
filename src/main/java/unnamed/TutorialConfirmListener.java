/*
 * Positive-button handler for the tutorial dialog: it clears the owner's dialog reference so the
 * controller no longer holds the dialog, dismisses it, then starts the snap movie through
 * MyHomeHelper.
 */
package unnamed;

import android.content.DialogInterface;

final class TutorialConfirmListener
        implements DialogInterface.OnClickListener
{
    final TimelineLoopController owner;

    TutorialConfirmListener(TimelineLoopController paramTimelineLoopController)
    {
        this.owner = paramTimelineLoopController;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.owner.tutorialDialog = null;
        paramDialogInterface.dismiss();
        MyHomeHelper.startSnapMovie();
    }
}
