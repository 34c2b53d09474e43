/*
 * After a successful save, hides progress and gives the switch the state the user chose.
 */
package unnamed;

final class SaveSuccessRunnable implements Runnable
{
	final SaveCallback parent;
	SaveSuccessRunnable(SaveCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void run()
	{
		parent.parent.fragment.activity.progress.hide();
		parent.parent.button.setChecked(parent.checked);
	}
}
