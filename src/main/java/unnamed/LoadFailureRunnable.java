/*
 * Posted to the fragment's handler after a failed settings load; hides progress and shows the
 * error dialog.
 */
package unnamed;

final class LoadFailureRunnable implements Runnable
{
	final PageLoadCallback parent;
	LoadFailureRunnable(PageLoadCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void run()
	{
		parent.fragment.activity.progress.hide();
		parent.fragment.activity.showDialog(911);
	}
}
