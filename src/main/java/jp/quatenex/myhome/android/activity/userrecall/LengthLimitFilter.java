/*
 * Caps an edit field at 1000 characters. When input would pass that cap, it notifies an optional
 * LengthLimitListener and shows a message dialog; the platform LengthFilter still does the actual
 * truncation. The dialog is built once and reused, so repeated over-limit input never opens more
 * than one at a time.
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import unnamed.CommonDialog;
import unnamed.CommonDialogBuilder;
import unnamed.MyHomeLogs;

public final class LengthLimitFilter extends InputFilter.LengthFilter
{
    Context context;

    public LengthLimitListener listener;

    CommonDialog dialog;

    public LengthLimitFilter(Context context, LengthLimitListener listener)
    {
        super(1000);
        this.context = context;
        this.listener = listener;

        dialog = new CommonDialogBuilder(this.context).setMessage(2131166338).setPositiveButton(2131166454, null).create();
    }

    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        int sourceLength = source != null ? source.length() : 0;
        int destLength = dest != null ? dest.length() : 0;

        // Adds the full source and destination lengths and ignores the start/end and dstart/dend
        // ranges. For example, 10 characters typed into a 995-character field gives 1005 and
        // triggers the notice.
        if (sourceLength + destLength > 1000)
        {
            if (listener != null)
            {
                listener.onLimitExceeded();
            }
            try
            {
                if (!dialog.isShowing())
                {
                    dialog.show();
                }
            }
            catch (Exception e)
            {
                // A failure to show the dialog is only logged, so the input still goes through the
                // normal filtering below.
                MyHomeLogs.uiCategory.debugTrace(e);
            }
        }

        return super.filter(source, start, end, dest, dstart, dend);
    }
}
