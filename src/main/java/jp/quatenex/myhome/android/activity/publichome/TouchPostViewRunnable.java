/*
 * Shows the post action popup for the given post, anchored at the touched view, through the
 * owner's host controller.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

final class TouchPostViewRunnable implements Runnable
{
    final PublicHomeItemListener owner;
    private View view;
    private Post post;

    public TouchPostViewRunnable(PublicHomeItemListener owner, View v, Post p)
    {
        this.owner = owner;
        view = v;
        post = p;
    }

    @Override
    public void run()
    {
        owner.host.postActionController.showPopup(post, view);
    }
};
