/*
 * Array adapter for the dialog's vertical button list. It gives each row a click listener that
 * carries the row position, so a tap reports that position to the items listener and closes the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

final class DialogButtonAdapter extends ArrayAdapter<CharSequence>
{
    final DialogInterface.OnClickListener listener;
    final CommonDialog dialog;
    
    DialogButtonAdapter(final Context context, final int n, final int n2, final CharSequence[] array, final DialogInterface.OnClickListener listener, final CommonDialog dialog) {
        super(context, n, n2, array);
        this.listener = listener;
        this.dialog = dialog;
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        // Rows may be recycled, so the listener is replaced on every call to match the current
        // position.
        final View view2 = super.getView(n, view, viewGroup);
        view2.findViewById(IdResources.v3_common_dialog_button).setOnClickListener(new DialogButtonClickListener(this, n));
        return view2;
    }
}
