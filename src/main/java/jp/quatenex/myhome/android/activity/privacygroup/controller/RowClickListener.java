/*
 * SharedPrivacyGroupListAdapter sets this on each member row's content view; onClick takes no
 * action, so a tap there does nothing.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;

final class RowClickListener
    implements android.view.View.OnClickListener
{

    final SharedPrivacyGroupListAdapter adapter;

    RowClickListener(SharedPrivacyGroupListAdapter sharedprivacygrouplistadapter)
    {
        adapter = sharedprivacygrouplistadapter;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
