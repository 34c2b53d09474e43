/*
 * Negative-button handler for the tutorial dialog. It clears the owner's dialog reference,
 * dismisses the dialog, and then calls pause on the owner's current loop if there is one.
 */
package unnamed;

import android.content.DialogInterface;

final class TutorialCloseListener
        implements DialogInterface.OnClickListener
{
    final TimelineLoopController owner;

    TutorialCloseListener(TimelineLoopController paramTimelineLoopController)
    {
        this.owner = paramTimelineLoopController;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.owner.tutorialDialog = null;
        paramDialogInterface.dismiss();
        MovieControl localMovieControl = this.owner.currentLoop;
        if (localMovieControl == null)
            return;
        this.owner.currentLoop.pause();
    }
}
