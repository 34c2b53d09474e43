/*
 * Selects the first list row, moving the list to the top after PostAddedListener has inserted a
 * new post.
 */
package jp.quatenex.myhome.android.activity.publichome;

final class ScrollToTopRunnable implements Runnable
{
    final PostAddedListener owner;

    ScrollToTopRunnable(PostAddedListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.listView.getRefreshableView().setSelection(0);
    }
}
