/*
 * Flips the hosting ChatHistoryActivity between portrait and landscape, then after three seconds
 * hands orientation back to the sensor through OrientationResetRunnable.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.view.View;

final class OrientationClickListener
    implements android.view.View.OnClickListener
{
    final ChatHistoryFragment owner;

    OrientationClickListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onClick(View view)
    {
        java.lang.Object obj = owner.context;
        // Does nothing unless the context is a ChatHistoryActivity.
        if(obj != null && (owner.context instanceof ChatHistoryActivity))
        {
            ChatHistoryActivity chathistoryactivity = (ChatHistoryActivity)owner.context;
            // Orientation 1 is SCREEN_ORIENTATION_PORTRAIT and 0 is SCREEN_ORIENTATION_LANDSCAPE;
            // the request is the opposite of the current isLandscape value.
            if(owner.isLandscape.get())
                chathistoryactivity.setRequestedOrientation(1);
            else
                chathistoryactivity.setRequestedOrientation(0);
            (new Handler()).postDelayed(new OrientationResetRunnable(this), 3000L);
        }
    }
}
