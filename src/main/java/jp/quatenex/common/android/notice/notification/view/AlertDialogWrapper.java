/*
 * Adapts the NoticeDialogBuilder interface to the platform AlertDialog.Builder, so notice code can
 * build a dialog without using the platform builder directly. Each setter passes its arguments
 * unchanged to one builder made from the constructor's context. create() turns whatever has been
 * set so far into a Dialog. Setters must therefore come before create(), and a second create()
 * gives another dialog built from the same settings.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialogWrapper implements NoticeDialogBuilder
{
    /**
     * Keeps every setting between calls; there is one builder per wrapper, bound to the context
     * given at construction.
     */
    private AlertDialog.Builder builder;

    public AlertDialogWrapper(final Context context)
    {
        this.builder = new AlertDialog.Builder(context);
    }

    @Override
    public final void setTitle(final String title)
    {
        builder.setTitle(title);
    }

    @Override
    public final void setMessage(final String message)
    {
        builder.setMessage(message);
    }

    @Override
    public final void setCancelable(final boolean isCancelable)
    {
        builder.setCancelable(isCancelable);
    }

    @Override
    public final void setPositiveButton(final String text, final DialogInterface.OnClickListener onClickListener)
    {
        builder.setPositiveButton(text, onClickListener);
    }

    @Override
    public final void setNeutralButton(final String text, final DialogInterface.OnClickListener onClickListener)
    {
        builder.setNeutralButton(text, onClickListener);
    }

    @Override
    public final void setNegativeButton(final String text, final DialogInterface.OnClickListener onClickListener)
    {
        builder.setNegativeButton(text, onClickListener);
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        builder.setOnCancelListener(onCancelListener);
    }

    @Override
    public final Dialog create()
    {
        return builder.create();
    }

}
