/*
 * Forwards cursor data-set events to the adapter: dataValid always follows the latest event, while
 * notification is held back while the adapter is paused.
 */
package unnamed;

import android.database.DataSetObserver;

final class DataSetChangeObserver extends DataSetObserver {

	final MultiCursorAdapter adapter;

	DataSetChangeObserver(MultiCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onChanged() {
		adapter.dataValid = true;
		if (!adapter.paused) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onInvalidated() {
		adapter.dataValid = false;
		if (!adapter.paused) {
			adapter.notifyDataSetInvalidated();
		}
	}

}
