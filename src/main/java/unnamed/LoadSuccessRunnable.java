/*
 * Posted after settings load; hides progress, then rebuilds the fragment's list on the handler's
 * thread.
 */
package unnamed;

final class LoadSuccessRunnable implements Runnable
{
	final PageLoadCallback parent;
	LoadSuccessRunnable(PageLoadCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void run()
	{
		parent.fragment.activity.progress.hide();
		parent.fragment.refreshList();
	}
}
