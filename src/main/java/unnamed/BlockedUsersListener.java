/*
 * Selection listener that keeps a reference to its App2AppListFragment owner and adds no methods
 * of its own.
 */
package unnamed;

import jp.quatenex.line.android.activity.setting.SelectionListener;

final class BlockedUsersListener implements SelectionListener {
	final App2AppListFragment owner;

	BlockedUsersListener(App2AppListFragment paramApp2AppListFragment) {
		this.owner = paramApp2AppListFragment;
	}
}
