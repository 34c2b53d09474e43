/*
 * Click listener that passes an OuterRefreshRunnable, built with this listener, to the activity's
 * runIfReady.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

final class PostEndMoreListener
    implements View.OnClickListener
{
    final PostEndActivity activity;
    
    PostEndMoreListener(PostEndActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.runIfReady(new OuterRefreshRunnable(this));
    }
}
