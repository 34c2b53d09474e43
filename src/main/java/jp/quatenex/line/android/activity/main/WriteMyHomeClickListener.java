/*
 * Click handler for the header's write button. It passes the clicked view to the controller's
 * timeline activity, which is read at click time and must still be set.
 */
package jp.quatenex.line.android.activity.main;

import android.view.View;

final class WriteMyHomeClickListener implements View.OnClickListener
{
    final MainHeaderController controller;
    
    WriteMyHomeClickListener(MainHeaderController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v)
    {
        controller.timeLineActivity.onClickWriteMyHome(v);
    }
}
