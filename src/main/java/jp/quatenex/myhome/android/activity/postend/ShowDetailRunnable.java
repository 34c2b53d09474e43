/*
 * Deferred step for an action tap. When run, it passes a ShowAnchorRunnable for the stored view
 * and post to the activity's runIfReady. PostEndEventListener.onActionClick gives it to
 * DialogHelper.showDefaultDialog, which decides when it runs.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

final class ShowDetailRunnable
    implements Runnable
{
    final PostEndEventListener owner;
    private View view;
    private Post post;
    
    public ShowDetailRunnable(PostEndEventListener owner, View view, Post post)
    {
        this.owner = owner;
        this.view = view;
        this.post = post;
    }
    
    @Override
    public final void run()
    {
        PostEndActivity activity = owner.postEndActivity;
        View lastView = view;
        Post runnable = post;
        activity.runIfReady(new ShowAnchorRunnable(activity, runnable, lastView));
    }
}
