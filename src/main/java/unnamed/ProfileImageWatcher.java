/*
 * Collects the ids of users whose profile images changed while it is registered, and evicts their
 * cached images when asked. register starts listening, flushUpdates evicts each queued id and
 * empties the queue, and unregister stops listening and drops any ids not yet flushed.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public final class ProfileImageWatcher {

	private ProfileImageReceiver receiver = new ProfileImageReceiver(this);
	private Context context;
	private TimelineImageLoader imageCache;
	/**
	 * Filled by the receiver and drained by flushUpdates; duplicate ids are kept and evicted
	 * again.
	 */
	ArrayList<String> updatedMids = new ArrayList<String>();

	public ProfileImageWatcher(Context context, TimelineImageLoader imageLoader) {
		this.context = context;
		this.imageCache = imageLoader;
	}

	public final void register() {
		final IntentFilter filter = new IntentFilter(
				"jp.quatenex.line.android.common.UpdatedProfileImage");
		BroadcastUtil.register(this.context, this.receiver, filter);
	}

	public final void unregister() {
		BroadcastUtil.unregister(context, receiver);
		updatedMids.clear();
	}

	public final void flushUpdates() {
		final int size = updatedMids.size();
		for (int i = 0; i < size; i++) {
			final String mid = updatedMids.get(i);
			imageCache.evictImage(mid);
		}
		updatedMids.clear();
	}
}
