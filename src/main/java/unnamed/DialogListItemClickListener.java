/*
 * Routes a list dialog's item click to the listener at the same index. listeners must have an
 * entry for every item, or get throws IndexOutOfBoundsException; when that entry is null,
 * ControllerFacade.flush() runs instead.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class DialogListItemClickListener implements DialogInterface.OnClickListener
{
    final List<DialogInterface.OnClickListener> listeners;
    final List<String> values;
    
    DialogListItemClickListener(final List<DialogInterface.OnClickListener> listeners, final List<String> values) {
        this.listeners = listeners;
        this.values = values;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        final DialogInterface.OnClickListener listener = this.listeners.get(i);
        if (listener == null) {
            final String str = this.values.get(i);
            final int n = i;
            ControllerFacade.flush();
            return;
        }
        listener.onClick(dialogInterface, i);
    }
}
