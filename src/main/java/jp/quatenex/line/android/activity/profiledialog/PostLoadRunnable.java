/*
 * Carries a friend count to the dialog's handler, so ProfileDialog.setFriendCount runs when the
 * handler processes it, not inside the listener callback.
 */
package jp.quatenex.line.android.activity.profiledialog;

final class PostLoadRunnable implements Runnable
{
    final ProfileLoadListener parent;
    final long pendingId;
    
    
    PostLoadRunnable(ProfileLoadListener profileloadlistener, long l)
    {
        parent = profileloadlistener;
        pendingId = l;
    }

    @Override
    public final void run()
    {
        ProfileDialog.setFriendCount(parent.dialog, pendingId);
    }
}
