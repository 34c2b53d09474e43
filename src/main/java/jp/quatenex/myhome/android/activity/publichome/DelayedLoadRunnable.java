/*
 * Deferred step of the initial load: once the cached page has been shown, it starts a fresh home
 * load unless the activity is finishing.
 */
package jp.quatenex.myhome.android.activity.publichome;

import unnamed.CollectionUtils;

final class DelayedLoadRunnable implements Runnable
{
    final LatestPostsTask task;

    DelayedLoadRunnable(LatestPostsTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        if (!task.owner.activity.isFinishing())
        {
            if (task.forceLoad || CollectionUtils.isEmpty(task.posts))
            {
                task.owner.loadPosts(false);
            }
        }
    }
}
