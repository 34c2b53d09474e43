/*
 * Resumes image loading on the main thread once PostScrollListener sees scrolling go idle or back
 * to touch.
 */
package jp.quatenex.myhome.android.activity.publichome;

final class ScrollIdleRunnable implements Runnable
{
    final PostScrollListener owner;
    
    ScrollIdleRunnable(PostScrollListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        owner.owner.imageLoader.resumeLoading();
    }
}
