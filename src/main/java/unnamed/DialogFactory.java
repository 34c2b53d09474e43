package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Other names for the dialogs of CommonDialogs.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static CommonDialog showErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        return CommonDialogs.showUnknownErrorDialog(context, listener);
    }

    public static Dialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        return CommonDialogs.showNetworkErrorDialog(context, listener);
    }

    public static CommonDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return CommonDialogs.showConfirmMessageDialog(context, message, listener);
    }
}
