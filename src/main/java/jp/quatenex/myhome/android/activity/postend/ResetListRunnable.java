/*
 * Marks the keyboard as hidden and sets the comment list's transcript mode to 0, AbsListView's
 * disabled mode, which ends auto-scroll.
 */
package jp.quatenex.myhome.android.activity.postend;

final class ResetListRunnable
    implements Runnable
{
    final PostEndActivity activity;
    
    ResetListRunnable(PostEndActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.keyboardShown = false;
        activity.getCommentListView().setTranscriptMode(0);
    }
}
