/*
 * The create-account cell of a column. It has no data of its own, and AccountViewSwitcher toggles
 * it against the item panel.
 */
package com.linecorp.lineat.android.activity.account;

import android.view.View;
import android.view.ViewGroup;

final class PlaceholderPanel implements AccountItemRenderer
{
    ViewGroup container;
    
    final AccountListAdapter adapter;

    PlaceholderPanel(AccountListAdapter adapter, ViewGroup root) {
        this.adapter = adapter;
        this.container = root;
    }

    public final void setVisible(boolean visible)
    {
        if (visible) {
            if (container != null && container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
        }
        else {
            // GONE lets the item panel in the same column take the space.
            if (container != null && container.getVisibility() != View.GONE) {
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View getView(AccountInfo account)
    {
        // The account, usually null, is ignored. AccountListAdapter sets enabled on the returned
        // container.
        return container;
    }
}
