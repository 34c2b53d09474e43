/*
 * Handles the retry button in the like screen's error view. Each click asks loadNextPage for
 * another page.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.view.View;

final class LikeEndRetryListener
        implements View.OnClickListener
{
    final LikeEndActivity activity;

    LikeEndRetryListener(LikeEndActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.loadNextPage();
    }
}
