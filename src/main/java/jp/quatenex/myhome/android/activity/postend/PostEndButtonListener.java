/*
 * Click listener that hands a ReloadPostEndRunnable, which opens the keyboard, to the activity's
 * runIfReady.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

final class PostEndButtonListener
    implements View.OnClickListener
{
    final PostEndActivity activity;
    
    PostEndButtonListener(PostEndActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.runIfReady(new ReloadPostEndRunnable(this));
    }
}
