/*
 * Refreshes a panel when its section's data changes: first the empty view, then the button's
 * selected state, then the activity's send button.
 */
package unnamed;

import android.database.DataSetObserver;

final class PanelDataObserver extends DataSetObserver {
    
    final AttachmentPanel panel;
    
    PanelDataObserver(AttachmentPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onChanged() {
        panel.getContent().updateEmptyView();
        panel.button.setSelected(panel.hasContent());
        panel.activity.updateSendButton();
    }
}
