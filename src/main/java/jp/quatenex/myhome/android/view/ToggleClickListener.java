/*
 * Handles clicks on a SwitchablePanelView row; only while the alternate panel shows does it notify
 * the listener and switch back to the normal panel.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final SwitchablePanelView owner;

	ToggleClickListener(SwitchablePanelView switchablePanelView)
	{
		this.owner = switchablePanelView;
	}

	@Override
	public final void onClick(View v)
	{
		if (owner.alternatePanel.getVisibility() == View.VISIBLE)
		{
			owner.notifyCallback();
			owner.showNormalPanel();
		}
	}
}
