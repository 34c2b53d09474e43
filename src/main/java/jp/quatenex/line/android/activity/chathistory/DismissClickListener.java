/*
 * Click handler that makes the controller's activity leave edit mode, passing -1 as the second
 * argument, as the other callers here do.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    final ChatHistoryEditController host;
    
    DismissClickListener(final ChatHistoryEditController host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        this.host.activity.setEditMode(false, -1);
    }
}
