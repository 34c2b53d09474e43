/*
 * Manages an activity's managed dialogs by numeric id. The show methods store message text and
 * call showDialog, createDialog builds the dialog for each id and keeps progress dialogs in
 * fields, updateDialog copies the stored text into a dialog before it is shown, and the dismiss
 * methods close and remove them. The show methods rely on the activity passing its onCreateDialog
 * and onPrepareDialog calls to createDialog and updateDialog. A receiver for the finish-activity
 * broadcast can also be registered by category.
 */
package jp.quatenex.line.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;

import unnamed.BroadcastUtil;

public final class DialogHelper
{
    /**
     * Each field is set by createDialog and read by a dismiss method; volatile makes a write on
     * one thread visible to reads on another.
     */
    private volatile ProgressDialog percentDialog;
    private volatile ProgressDialog progressDialog;
    private volatile ProgressDialog blockingDialog;
    private volatile ProgressDialog messageDialog;
    private volatile ProgressDialog nonCancelableDialog;

    /**
     * Text for the next 902, 903, 904 or 905 dialog, written by the show methods and read in
     * updateDialog; it starts empty, so updateDialog never sees null.
     */
    private volatile String message = "";
    /**
     * Turned into text for dialog 906 when that dialog is created.
     */
    private volatile int progressValue;   

    /**
     * One receiver per helper, passed to both register and unregister so both calls act on the
     * same instance.
     */
    private BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);
    public final Activity activity;

    public static DialogHelper create(Activity activity)
    {
        return new DialogHelper(activity);
    }

    private DialogHelper(Activity activity)
    {
        this.activity = activity;
    }


    /**
     * Matches only FINISH_ACTIVITY broadcasts that carry the given category; pair it with
     * unregisterFinishReceiver.
     */
    public final void registerFinishReceiver(String category)
    {
        IntentFilter filter = new IntentFilter("jp.quatenex.line.android.common.FINISH_ACTIVITY");
        filter.addCategory(category);
        BroadcastUtil.register(activity, finishReceiver, filter);
    }

    public final void unregisterFinishReceiver()
    {
        BroadcastUtil.unregister(activity, finishReceiver);
    }

    /**
     * If no activity handles the intent, shows dialog 902 with a formatted message built from the
     * string resId, and the ActivityNotFoundException is not rethrown.
     */
    public final void startActivityForResultSafely(Intent intent, int requestCode, int resId)
    {
        try
        {
            activity.startActivityForResult(intent, requestCode);
        }
        catch(ActivityNotFoundException e)
        {
            showMessageDialog(activity.getString(2131624713, new Object[] {
                    activity.getString(resId)
                }));
        }
    }

    /**
     * Returns null for unknown ids. Progress dialogs are kept in fields for later dismissal; 900
     * and 904 report cancel to DialogIdCancelListener with their id, 901 and 905 cannot be
     * cancelled, and 902, 903 and 910 to 913 are alert dialogs with one positive button.
     */
    public final Dialog createDialog(int id)
    {
        switch(id)
        {
        default:
            return null;

        case 900: 
            progressDialog = createProgressDialog(2131625646);
            progressDialog.setOnCancelListener(new DialogIdCancelListener(activity, 900));
            return progressDialog;

        case 901: 
            blockingDialog = createProgressDialog(2131625646);
            blockingDialog.setCancelable(false);
            return blockingDialog;

        case 904: 
            // A single space is a placeholder; updateDialog replaces it with the stored message.
            messageDialog = createMessageProgressDialog(" ");
            messageDialog.setOnCancelListener(new DialogIdCancelListener(activity, 904));
            return messageDialog;

        case 905: 
            nonCancelableDialog = createMessageProgressDialog(" ");
            nonCancelableDialog.setCancelable(false);
            return nonCancelableDialog;

        case 906: 
            // Dialog 906 has no cancel listener and no case in updateDialog, so it keeps this text
            // until it is created again.
            percentDialog = createMessageProgressDialog(String.valueOf(progressValue));
            return percentDialog;

        case 902: 
        {
            unnamed.CommonDialogBuilder builder = new unnamed.CommonDialogBuilder(activity);
            // Placeholder text; updateDialog sets the stored message, padded if it is short.
            builder.setMessage(" ");
            builder.setPositiveButton(2131624499, dismissListener);
            return builder.create();
        }

        case 903: 
        {
            unnamed.CommonDialogBuilder builder = new unnamed.CommonDialogBuilder(activity);
            builder.setMessage(" ");
            // Unlike 902, the button and cancel go to listeners bound to the activity instead of
            // the no-op listener.
            builder.setPositiveButton(2131624499, new ActivityDialogClickListener(activity));
            builder.setOnCancelListener(new ActivityDialogCancelListener(activity));
            return builder.create();
        }

        case 910: 
            return createResourceDialog(2131624738);

        case 911: 
            return createResourceDialog(2131624730);

        case 912: 
            return createResourceDialog(2131624737);

        case 913: 
            return createResourceDialog(2131624734);
        }
    }

    public final void updateDialog(int id, Dialog dialog)
    {
        switch(id)
        {
        // Applies the text from the latest show call each time one of these dialogs is prepared.
        case 904:
        case 905:
            ((ProgressDialog)dialog).setMessage(message);
            break;

        case 902:
        case 903:
        {
            unnamed.CommonDialog alertDialog = (unnamed.CommonDialog)dialog;
            // Messages under 10 characters get two spaces on each side; for example "OK" becomes "
            // OK  ", 6 characters, and the builder is sized for the 4 added spaces.
            String dialogMessage = message;
            // pad short messages with spaces
            if(dialogMessage.length() < 10)
            {
                StringBuilder builder = new StringBuilder(dialogMessage.length() + 4);
                builder.append("  ").append(dialogMessage).append("  ");
                dialogMessage = builder.toString();
            }
            alertDialog.setMessage(dialogMessage);
            break;
        }
       
        default:
            break;
        }
    }

    /**
     * Shared no-op click listener used for plain positive buttons.
     */
    public static final DialogInterface.OnClickListener dismissListener = AbstractLineAtBaseActivity.NO_OP_CLICK_LISTENER;

    private Dialog createResourceDialog(int messageResId)
    {
        String dialogMessage = activity.getString(messageResId);
        unnamed.CommonDialogBuilder dialogBuilder = new unnamed.CommonDialogBuilder(activity);
        dialogBuilder.setMessage(dialogMessage);
        dialogBuilder.setPositiveButton(2131624499, dismissListener);
        return dialogBuilder.create();
    }

    private ProgressDialog createProgressDialog(int messageId)
    {
        return createMessageProgressDialog(activity.getString(messageId));
    }

    private ProgressDialog createMessageProgressDialog(String message)
    {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
        dialog.setProgressStyle(0);
        return dialog;
    }

    public static final DialogInterface.OnCancelListener cancelListener = AbstractLineAtBaseActivity.NO_OP_CANCEL_LISTENER;

    /**
     * The text is stored first because updateDialog reads message while showDialog prepares dialog
     * 902; any exception from showDialog is ignored.
     */
    public final void showMessageDialog(String msg)
    {
        message = msg;
        try
        {
            activity.showDialog(902);
        }
        catch(Exception exception) { }
    }

    public final void showMessageProgress(String message)
    {
        this.message = message;
        try
        {
            activity.showDialog(904);
        }
        catch(Exception e) { }
    }

    /**
     * Does nothing unless dialog 904 has been created. It dismisses the dialog only if it is
     * showing, ignores IllegalArgumentException from dismiss, then removeDialog drops the saved
     * instance so the next show builds it anew.
     */
    public final void dismissMessageProgress()
    {
        if(messageDialog != null)
        {
            try
            {
                if(messageDialog.isShowing())
                    messageDialog.dismiss();
            }
            catch(IllegalArgumentException illegalargumentexception) { }
            activity.removeDialog(904);
        }
    }

    public final void showProgress()
    {
        try
        {
            activity.showDialog(900);
        }
        catch(Exception e) { }
    }

    /**
     * Same steps as dismissMessageProgress, applied to dialog 900.
     */
    public final void dismissProgress()
    {
        if(progressDialog != null)
        {
            try
            {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch(IllegalArgumentException illegalargumentexception) { }
            activity.removeDialog(900);
        }
    }

    public final void showBlockingProgress()
    {
        try
        {
            activity.showDialog(901);
        }
        catch(Exception e) { }
    }

    /**
     * Same steps again for dialog 901, the progress dialog the user cannot cancel.
     */
    public final void dismissBlockingProgress()
    {
        if(blockingDialog != null)
        {
            try
            {
                if(blockingDialog.isShowing())
                    blockingDialog.dismiss();
            }
            catch(IllegalArgumentException illegalargumentexception) { }
            activity.removeDialog(901);
        }
    }
}
