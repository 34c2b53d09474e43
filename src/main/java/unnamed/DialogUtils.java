/*
 * Shows platform dialogs: a progress dialog that cannot be cancelled, and an AlertDialog list
 * whose item clicks go to DialogListItemClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.List;

public final class DialogUtils
{
    public static Dialog showProgressDialog(final Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        // The message is a string resource looked up by its numeric id.
        progressDialog.setMessage(activity.getString(2131166423));
        progressDialog.show();
        return progressDialog;
    }
    
    public static AlertDialog showListDialog(final Activity activity, final String s, final List<String> list, final List<DialogInterface.OnClickListener> list2) {
        // list supplies both the item labels and the values passed to the click listener, and
        // list2 must have an entry for each item; touching outside cancels the list.
        final AlertDialog show = new AlertDialog.Builder(activity).setTitle(s).setItems((CharSequence[])list.toArray(new String[list.size()]), new DialogListItemClickListener(list2, list)).show();
        show.setCanceledOnTouchOutside(true);
        return show;
    }
}
