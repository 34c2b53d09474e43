/*
 * Keeps one row checked on the report screen; the first entry of checkedPositions holds the
 * checked row's position and must exist.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class SpammerRowClickListener implements View.OnClickListener
{
    final ReportSpammerActivity activity;
    final ReportSpammerRowView row;
    final int position;

    SpammerRowClickListener(ReportSpammerActivity activity, ReportSpammerRowView row, int position)
    {
        this.activity = activity;
        this.row = row;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        ((ReportSpammerRowView) activity.rowContainer.getChildAt(activity.checkedPositions.get(0).intValue())).setChecked(false);
        // The old row is unchecked first, then this row is toggled. With row 2 checked, a click on
        // 5 leaves only 5 checked. Clicking 5 again unchecks and then rechecks it, so it stays
        // checked.
        row.setChecked(!row.isChecked());
        activity.checkedPositions.set(0, position);
    }
}
