package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.widget.CheckedTextView;

import unnamed.SpammerReason;

/**
 * One reason row. It does not toggle itself on click; SpammerRowClickListener sets the check.
 */
final class ReportSpammerRowView extends CheckedTextView
{
    final SpammerReason reason;

    ReportSpammerRowView(Context context, SpammerReason reason)
    {
        super(context);
        this.reason = reason;
        setText(reason.labelResId);
        setCheckMarkDrawable(android.R.drawable.btn_radio);
    }
}
