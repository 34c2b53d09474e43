/*
 * Passes every content change of a registered cursor, self-caused ones included, to
 * adapter.onContentChanged through a Handler on the constructing thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class SelfContentObserver extends ContentObserver {

	final MultiCursorAdapter adapter;

	public SelfContentObserver(MultiCursorAdapter adapter) {
		super(new Handler());
		this.adapter = adapter;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		adapter.onContentChanged();
	}

}
