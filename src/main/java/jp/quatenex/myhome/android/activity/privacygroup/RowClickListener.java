/*
 * Forwards a row click to the RowActionListener given at construction, using the Integer position
 * stored as the view's tag. Views with no Integer tag are ignored.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

final class RowClickListener
    implements View.OnClickListener
{
    final PrivacyGroupSettingsRowView row;
    final RowActionListener listener;

    RowClickListener(PrivacyGroupSettingsRowView privacygroupsettingsrowview, RowActionListener rowactionlistener)
    {
        row = privacygroupsettingsrowview;
        listener = rowactionlistener;
    }

    @Override
    public final void onClick(View v)
    {
        Object tag = v.getTag();
        if (tag instanceof Integer)
        {
            listener.onRowClicked(((Integer)tag).intValue());
        }
    }
}
