/*
 * Pauses the image loader if it exists; it is posted one second after pause and removed again by
 * resume or onDestroy.
 */
package jp.quatenex.myhome.android.activity.publichome;

final class RefreshRunnable implements Runnable
{
    final PublicHomeUtils owner;

    RefreshRunnable(PublicHomeUtils owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (owner.imageLoader != null)
        {
            owner.imageLoader.pause();
        }
    }
}
