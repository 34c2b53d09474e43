/*
 * Static helpers that show modal message, confirm, retry, yes/no and error dialogs through
 * CommonDialogBuilder. Nearly every helper returns null without building anything when the context
 * is null or a finishing Activity. The helpers pick button label ids and listeners and then pass
 * them to buildAndShowDialog. That method creates the dialog, blocks dismissal by outside touches,
 * applies the cancelable flag and shows it.
 */
package jp.quatenex.line.android.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import unnamed.CommonDialogBuilder;
import unnamed.StringResources;
import unnamed.StringUtils;

@Deprecated
public final class CommonDialogs
{
    /**
     * True for any non-null non-Activity context, or for an Activity that is not finishing.
     */
    private static final boolean isActive(Context context)
    {
        return (context != null) && ((!(context instanceof Activity)) || (!((Activity)context).isFinishing()));
    }

    /**
     * A messageId of 0 or below shows the dialog with a null message instead of looking up a
     * string.
     */
    public static final Dialog showMessageDialogById(Context context, int messageId, DialogInterface.OnClickListener listener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = showConfirmDialog(context, null, messageId > 0 ? context.getString(messageId) : null, listener);
        }

        return dialog;
    }

    public static final Dialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            // A single confirm button; the dialog cannot be cancelled with back.
            dialog = buildAndShowDialog(context, title, message, Integer.valueOf(StringResources.confirm), listener, null, null, false);
        }
        return dialog;
    }

    /**
     * isCancelable becomes the dialog's cancelable flag; the cancel button has no listener.
     */
    public static final Dialog showCancelableConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener, boolean isCancelable)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = showConfirmCancelDialog(context, title, message, listener, null, isCancelable);
        }
        return dialog;
    }

    public static final Dialog showDefaultCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = showConfirmCancelDialog(context, title, message, confirmListener, null, false);
        }
        return dialog;
    }

    /**
     * Confirm and cancel buttons; applyBackKey decides whether back dismisses the dialog.
     */
    public static final Dialog showConfirmCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, boolean applyBackKey)
    {
        Dialog dialog = null;
        if (!isActive(context))
        {
            return dialog;
        }

        dialog = buildAndShowDialog(context, title, message, Integer.valueOf(StringResources.confirm), confirmListener, Integer.valueOf(StringResources.cancel), cancelListener, applyBackKey);

        return dialog;
    }

    /**
     * The close button gets no listener, and the dialog can be cancelled.
     */
    public static final Dialog showCloseDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = buildAndShowDialog(context, title, message, Integer.valueOf(StringResources.confirm), confirmListener, Integer.valueOf(StringResources.close), null, true);
        }
        return dialog;
    }

    /**
     * Has no title; retry is the positive button and cancel the negative one.
     */
    public static final Dialog showRetryDialog(Context context, String message, DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = buildAndShowDialog(context, null, message, Integer.valueOf(StringResources.retry), retryListener, Integer.valueOf(StringResources.cancel), cancelListener, false);
        }
        return dialog;
    }

    public static final Dialog showYesNoDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListner)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = buildAndShowDialog(context, title, message, Integer.valueOf(StringResources.yes), confirmListner, Integer.valueOf(StringResources.no), null, false);
        }
        return dialog;
    }

    public static final Dialog showActivityNotFoundDialog(Context context, String target, DialogInterface.OnClickListener cancelListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            // The message is formatted with target. The confirm button runs cancelListener, and
            // Integer -1 is non-null, so a negative button is also added with label id -1.
            dialog = buildAndShowDialog(context, null, context.getString(StringResources.e_acitivity_not_found, new Object[] { target }), Integer.valueOf(StringResources.confirm), cancelListener, Integer.valueOf(-1), null, false);
        }
        return dialog;
    }


    /**
     * getString runs before any activity check, so a null context throws here rather than
     * returning null.
     */
    public static final Dialog showAppNotInstalledDialogById(Context context, String targetPackageName, int packageNameId)
    {
        return showAppNotInstalledDialog(context, targetPackageName, context.getString(packageNameId));
    }


    public static final Dialog showAppNotInstalledDialog(Context context, String targetPackageName, String title)
    {
        Dialog dialog = null;
        if (!isActive(context))
        {
            return dialog;
        }

        // Uses the named message when title is not empty, otherwise the generic one.
        String message = StringUtils.isNotEmpty(title) ? context.getString(StringResources.e_app_not_installed_with_name, new Object[] { title }) : context
            .getString(StringResources.e_app_not_installed);

        // "Yes" launches the market intent for targetPackageName through ActivityLaunchListener;
        // "no" only closes.
        dialog = buildAndShowDialog(context,
            null, message,
            Integer.valueOf(StringResources.yes), new ActivityLaunchListener(context, targetPackageName),
            Integer.valueOf(StringResources.no), null, false);

        return dialog;
    }

    public static final Dialog showExternalStorageDialog(Context context)
    {
        return showExternalStorageErrorDialog(context, null);
    }

    /**
     * One confirm button with the optional listener; returns null for an inactive context.
     */
    public static final Dialog showExternalStorageErrorDialog(Context context, DialogInterface.OnClickListener listener)
    {
        return isActive(context) ? buildAndShowDialog(context, null, context.getResources().getString(StringResources.e_not_available_external_storage_message),
            Integer.valueOf(StringResources.confirm), listener, null, null, false) : null;
    }


    public static final Dialog showNetworkErrorDialog(Context context, DialogInterface.OnClickListener onClickListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = buildAndShowDialog(context, null, context.getResources().getString(StringResources.e_network), Integer.valueOf(StringResources.confirm), onClickListener, null, null, false);
        }

        return dialog;
    }

    public static final Dialog showUnknownErrorDialog(Context context, DialogInterface.OnClickListener onClickListener)
    {
        Dialog dialog = null;
        if (isActive(context))
        {
            dialog = buildAndShowDialog(context, null, context.getResources().getString(StringResources.e_unknown), Integer.valueOf(StringResources.confirm), onClickListener, null, null, false);
        }

        return dialog;
    }

    /**
     * Resolves the string before any check, so a null context throws here.
     */
    public static final Dialog showMessageDialogFromResource(Context context, int messageId, DialogInterface.OnClickListener listener)
    {
        return showMessageDialog(context, context.getString(messageId), listener);
    }

    /**
     * Has no context check of its own; buildAndShowDialog returns null for an inactive context.
     */
    public static final Dialog showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener)
    {
        Dialog dialog = null;

        dialog = buildAndShowDialog(context, null, message, Integer.valueOf(StringResources.confirm), listener, null, null, false);
        return dialog;
    }

    /**
     * A null label omits that button; a button whose listener is null is still shown. Returns the
     * shown dialog, or null when the context is inactive.
     */
    public static final Dialog buildAndShowDialog(Context context, String title, String message, Integer confirmLabel, DialogInterface.OnClickListener confirmListener, Integer cancelLabel, DialogInterface.OnClickListener cancelListener, boolean cancelable)
    {
        Dialog dialog = null;
        if (isActive(context)) {
            CommonDialogBuilder builder = new CommonDialogBuilder(context).setTitle(title).setMessage(message);
            if (confirmLabel != null)
            {
                builder.setPositiveButton(confirmLabel.intValue(), confirmListener);
            }
            if (cancelLabel != null)
            {
                builder.setNegativeButton(cancelLabel.intValue(), cancelListener);
            }
            dialog = builder.create();
        }

        if (dialog != null)
        {
            // Outside touches never dismiss; back dismisses only when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.show();
        }

        return dialog;
    }
}
