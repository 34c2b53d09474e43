/*
 * A Runnable that starts the stored intent from the stored context. BaseRequester posts it to the
 * main looper when an error screen is requested off the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class ActivityStarter
    implements Runnable 
{
    final Context context;
    final Intent intent;

    ActivityStarter(Context ctx, Intent intent)
    {
        context = ctx;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        context.startActivity(intent);
    }
}
