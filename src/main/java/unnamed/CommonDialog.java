/*
 * Dialog that uses the common layout, whose views CommonDialogViews looks up as the dialog is
 * constructed; setTitle and setMessage write straight into those views.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class CommonDialog extends Dialog
{
    Context context;
    CommonDialogViews views;
    
    CommonDialog(final Context context, final int n) {
        super(context, n);
        this.context = context;
        this.views = new CommonDialogViews(this);
    }
    
    @Override
    public final void setTitle(final CharSequence text) {
        this.views.titleText.setText(text);
    }
    
    public final void setMessage(final CharSequence text) {
        this.views.contentText.setText(text);
    }
    
    /**
     * CommonDialogBuilder.show uses this to skip showing a dialog when the context is null or a
     * finishing Activity.
     */
    public static final boolean isContextValid(final Context context) {
        return context != null && (!(context instanceof Activity) || !((Activity)context).isFinishing());
    }
}
