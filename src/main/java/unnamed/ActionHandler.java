/*
 * Callbacks a caller passes to ActionLauncher.launch; each returns whether it handled the action,
 * and launch returns that value as its own result.
 */
package unnamed;

import android.content.Intent;

import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.Post;

public interface ActionHandler
{

    public abstract boolean onLaunchIntent(Post post, Intent intent);

    public abstract boolean onOpenHome(Post post, User user);

    public abstract boolean onOpenHomeEnd(Post post, User user);

    public abstract boolean onOpenPhotoViewer(Post post, User user);

    public abstract boolean onInviteFriend(Post post, User user);
}
