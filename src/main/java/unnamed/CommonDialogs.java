/*
 * Ready-made CommonDialogBuilder recipes for confirm, yes/no and error dialogs. The create methods
 * build a dialog without showing it. The show methods show it, and return null when the context is
 * null or a finishing Activity. Every dialog keeps the builder defaults, so Back and outside
 * touches cannot cancel it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class CommonDialogs
{
    /**
     * n must be a positive string resource id; setMessage(int) ignores 0 or less, leaving a dialog
     * that has only the confirm button.
     */
    public static CommonDialog createConfirmDialog(final Context context, final int n, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setPositiveButton(StringResources.confirm, onClickListener).setMessage(n).create();
    }
    
    public static CommonDialog createConfirmMessageDialog(final Context context, final String message, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setPositiveButton(StringResources.confirm, onClickListener).setMessage(message).create();
    }
    
    /**
     * Unlike createConfirmDialog, this resolves the id with getString first, which throws for an
     * id that names no string instead of skipping it.
     */
    public static CommonDialog showConfirmDialog(final Context context, final int n, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setPositiveButton(StringResources.confirm, onClickListener).setMessage(context.getString(n)).show();
    }
    
    public static CommonDialog showConfirmMessageDialog(final Context context, final String message, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setPositiveButton(StringResources.confirm, onClickListener).setMessage(message).show();
    }
    
    /**
     * The cancel button has no listener, so it only dismisses the dialog.
     */
    public static CommonDialog showConfirmWithCancelDialog(final Context context, final String message, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setPositiveButton(StringResources.confirm, onClickListener).setNegativeButton(StringResources.cancel, null).setMessage(message).show();
    }
    
    /**
     * s goes to ActivityLauncher.getMarketIntent when Yes is pressed; s2, when not empty, is
     * formatted into the message.
     */
    public static final CommonDialog showAppNotInstalledDialog(final Context context, final String s, final String s2) {
        return new CommonDialogBuilder(context).setMessage(StringUtils.isNotEmpty(s2) ? context.getString(StringResources.e_app_not_installed_with_name, s2) : context.getString(StringResources.e_app_not_installed)).setPositiveButton(StringResources.yes, new OpenUrlClickListener(context, s)).setNegativeButton(StringResources.no, null).show();
    }
    
    public static final CommonDialog showYesNoDialog(final Context context, final String s, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickListener2) {
        return new CommonDialogBuilder(context).setMessage(s).setPositiveButton(StringResources.yes, onClickListener).setNegativeButton(StringResources.no, onClickListener2).show();
    }
    
    /**
     * s fills the placeholder in the not-found message.
     */
    public static final CommonDialog showActivityNotFoundDialog(final Context context, final String s) {
        return new CommonDialogBuilder(context).setMessage(context.getString(StringResources.e_acitivity_not_found, s)).setPositiveButton(StringResources.confirm, null).show();
    }
    
    public static final CommonDialog showUnknownErrorDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setMessage(StringResources.e_unknown).setPositiveButton(StringResources.confirm, onClickListener).show();
    }
    
    public static final CommonDialog showExternalStorageUnavailableDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setMessage(StringResources.e_not_available_external_storage_message).setPositiveButton(StringResources.confirm, onClickListener).show();
    }
    
    public static final CommonDialog showStorageFullDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setMessage(StringResources.e_capacity_shortage_external_storage).setPositiveButton(StringResources.confirm, onClickListener).show();
    }
    
    /**
     * Declared as Dialog, but the value is the CommonDialog (or null) that show returns.
     */
    public static final Dialog showNetworkErrorDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        return new CommonDialogBuilder(context).setMessage(StringResources.e_network).setPositiveButton(StringResources.confirm, onClickListener).show();
    }
}
