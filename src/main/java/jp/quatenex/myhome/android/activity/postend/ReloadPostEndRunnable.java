/*
 * Opens the keyboard, via showKeyboard(true), on the activity of the button listener that created
 * it.
 */
package jp.quatenex.myhome.android.activity.postend;

final class ReloadPostEndRunnable
    implements Runnable
{
    final PostEndButtonListener listener;
    
    ReloadPostEndRunnable(PostEndButtonListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        listener.activity.showKeyboard(true);
    }
}
