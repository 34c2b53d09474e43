/*
 * Click handler for one list row. It passes the dialog and the row position to the adapter's
 * listener, then dismisses; with no listener, a tap does nothing, not even dismiss.
 */
package unnamed;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener
{
    final int position;
    final DialogButtonAdapter adapter;
    
    DialogButtonClickListener(final DialogButtonAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onClick(this.adapter.dialog, this.position);
            this.adapter.dialog.dismiss();
        }
    }
}
