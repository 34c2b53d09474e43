/*
 * Runs on the fragment's handler after a failed save, hiding progress and showing an error dialog
 * built from the exception; the switch stays reverted.
 */
package unnamed;

import jp.quatenex.line.android.util.ErrorDialogs;

final class SaveFailureRunnable implements Runnable
{
	final SaveCallback parent;
	final Throwable ex;
	SaveFailureRunnable(SaveCallback parent, Throwable ex)
	{
		this.parent = parent;
		this.ex = ex;
	}
	
	@Override
	public final void run()
	{
		parent.parent.fragment.activity.progress.hide();
		ErrorDialogs.createErrorDialog(parent.parent.fragment.context, ex, null);
	}
}
