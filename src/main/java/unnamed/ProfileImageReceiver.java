/*
 * Receives the profile-image-updated broadcast and adds the mid extra, if non-empty, to the
 * watcher's updatedMids list. The id waits there until ProfileImageWatcher.flushUpdates evicts its
 * image from the cache.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProfileImageReceiver extends BroadcastReceiver
{
    final ProfileImageWatcher watcher;

    ProfileImageReceiver(ProfileImageWatcher watcher)
    {
        super();
        this.watcher = watcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        // Any other action is ignored, and a missing or empty mid adds nothing.
        if ("jp.quatenex.line.android.common.UpdatedProfileImage".equals(action))
        {
            final String mid = intent.getStringExtra("mid");
            if (StringUtils.isNotEmpty(mid))
            {
                this.watcher.updatedMids.add(mid);
            }
        }
    }
}
