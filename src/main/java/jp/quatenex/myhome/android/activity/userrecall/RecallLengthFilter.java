/*
 * Caps text input at 1000 characters. When an edit would pass that limit, it notifies an optional
 * listener and shows an alert dialog, then lets the standard length filter cut the edit down.
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import unnamed.AlertDialogBuilder;
import unnamed.AppDialog;
import unnamed.LogFactory;

public final class RecallLengthFilter extends InputFilter.LengthFilter
{
    Context context;
    AppDialog dialog;
    public OnLengthExceededListener listener;
    
    public RecallLengthFilter(Context context, OnLengthExceededListener listener)
    {
        super(1000);
        this.context = context;
        this.listener = listener;
        // Built once here, so every overflow reuses the same dialog.
        this.dialog = new AlertDialogBuilder(this.context).setMessage(2131166445).setPositiveButton(2131166561, null).create();
    }

    @Override
    public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, 
            int l)
    {
        int destLength = 0;
        int sourceLength = 0;
        if(charsequence != null)
            sourceLength = charsequence.length();
        if(spanned != null)
            destLength = spanned.length();
        // Sums the whole source and whole destination lengths; for example, 990 existing plus 20
        // pasted gives 1010 and triggers.
        if(sourceLength + destLength > 1000)
        {
            if(listener != null)
                listener.onLengthExceeded();
            try
            {
                // The isShowing check stops repeated keystrokes from reopening it; a failed show
                // is only logged, so filtering still continues.
                if(!dialog.isShowing())
                    dialog.show();
            }
            catch(Exception exception)
            {
                LogFactory.logger.logException(exception);
            }
        }
        // LengthFilter keeps only as much of the source as fits.
        return super.filter(charsequence, i, j, spanned, k, l);
    }

}
