/*
 * Clears the popup's animating flag when run, so showOnAnchor can show it again.
 */
package jp.quatenex.myhome.android.view;

final class PopupDismissTask implements Runnable
{
	final ActionPopupWindow popup;
	
	PopupDismissTask(ActionPopupWindow popup)
	{
		this.popup = popup;
	}

	@Override
	public final void run()
	{
		popup.animating = false;
	}
	
}
