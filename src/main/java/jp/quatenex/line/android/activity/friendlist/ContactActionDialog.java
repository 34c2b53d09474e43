/*
 * Base class for a three-item action dialog about one contact. The constructor builds an
 * AlertDialog titled with the contact's body text and routes item taps to the three abstract hooks
 * that subclasses implement.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import unnamed.ChatMessage;

public abstract class ContactActionDialog
{
    private final AlertDialog dialog;

    protected ContactActionDialog(Context context, ChatMessage contact)
    {
        // The order of these strings sets the positions that ContactActionClickListener maps to
        // chat history, block and hide, so reordering them means changing that switch as well.
        ArrayList temp = new ArrayList();
        temp.add(context.getString(2131167385));
        temp.add(context.getString(2131165499));
        temp.add(context.getString(2131166042));        
        this.dialog = new AlertDialog.Builder(context).setTitle(contact.getBody()).setItems((CharSequence[]) temp.toArray(new String[temp.size()]), 
                new ContactActionClickListener(this, context, contact)).create();
        this.dialog.setCanceledOnTouchOutside(true);
    }

    public final void show()
    {
        this.dialog.show();
    }

    public final void dismiss()
    {
        // Nothing happens when the dialog is not showing. An IllegalArgumentException thrown while
        // dismissing is swallowed, and the call returns quietly.
        try
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            return;
        }
        catch (IllegalArgumentException ignore)
        {
        }
    }

    protected abstract void onChatHistoryClick();
    protected abstract void onBlockClick();
    protected abstract void onHideClick();
}
