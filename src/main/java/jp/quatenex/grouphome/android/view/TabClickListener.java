/*
 * A click listener for the tab buttons that maps the clicked view's id to a TabType and passes it
 * to GroupHomeTabView.setSelectTab. Clicks are ignored while the tab view has no
 * onSelectTabListener.
 */
package jp.quatenex.grouphome.android.view;

import android.view.View;

import jp.quatenex.line.android.R;

/**
 * tab選択listenerがある場合のみ、tab click listener有効
 */
final class TabClickListener implements View.OnClickListener {
	final GroupHomeTabView tabView;

	TabClickListener(GroupHomeTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		if (tabView.onSelectTabListener != null) {
			TabType type = null;
			int id = v.getId();
			switch (id) {
			// Each button id maps to one tab. An id outside these four leaves type null, and null
			// is still passed to setSelectTab.
			case R.id.button_note:
				type = TabType.TAB_NOTE;
				break;
			case R.id.button_album:
				type = TabType.TAB_ALBUM;
				break;
			case R.id.button_member:
				type = TabType.TAB_MEMBER;
				break;
			case R.id.button_more:
				type = TabType.TAB_MORE;
				break;
			}
			tabView.setSelectTab(type);
		}
	}
}
