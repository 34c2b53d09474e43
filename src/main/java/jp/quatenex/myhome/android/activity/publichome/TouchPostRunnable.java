/*
 * Opens the given post through the owner's host; refresh is always true and is passed as
 * openPost's comment flag.
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.model2.Post;

final class TouchPostRunnable implements Runnable
{
    final PublicHomeItemListener owner;
    private Post post;
    private boolean refresh;

    public TouchPostRunnable(PublicHomeItemListener owner, Post post)
    {
        this.owner = owner;
        this.post = post;
        refresh = true;
    }
    
    @Override
    public void run()
    {
        owner.host.openPost(this.post, refresh);
    }
};
