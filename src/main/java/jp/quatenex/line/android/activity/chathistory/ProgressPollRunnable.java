package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Blocking loop: it sleeps a second per check, so it must not run on the UI thread.
 */
final class ProgressPollRunnable
    implements Runnable
{
    final ChatHistoryFragment owner;
    final ProgressBar bar;

    ProgressPollRunnable(ChatHistoryFragment chathistoryfragment, ProgressBar progressbar)
    {
        owner = chathistoryfragment;
        bar = progressbar;
    }

    @Override
    public final void run()
    {
        // Stops once the owner is inactive, the bar is not VISIBLE or playback has started.
        // Interrupts do not end the loop.
        while(owner.isActive.get() && bar.getVisibility() == View.VISIBLE && !owner.isPlaying())
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        // Progress is hidden only when the context is an Activity.
        if(owner.context != null && (owner.context instanceof Activity))
            ((Activity)owner.context).runOnUiThread(new HideProgressRunnable(this));
    }
}
