/*
 * Manages one column that holds both an account item panel and a create placeholder panel, and
 * shows exactly one of them. setMode switches their visibility and returns the shown panel as an
 * AccountItemRenderer, so AccountListAdapter.getView can chain getView onto it.
 */
package com.linecorp.lineat.android.activity.account;

import android.view.ViewGroup;

import com.linecorp.lineat.android.R;

final class AccountViewSwitcher
{
    ViewGroup container;
    PlaceholderPanel placeholderPanel;
    AccountItemViewHolder itemPanel;

    private int mode;

    final AccountListAdapter adapter;

    AccountViewSwitcher(AccountListAdapter adapter, ViewGroup root)
    {
        this.adapter = adapter;
        this.container = root;

        // Both panels are built once per column and then reused. The container passed in must be
        // non-null.
        itemPanel = new AccountItemViewHolder(adapter, (ViewGroup) container.findViewById(R.id.at_account_col_item));
        placeholderPanel = new PlaceholderPanel(adapter, (ViewGroup) container.findViewById(R.id.at_account_col_add));

        setMode(AccountListAdapter.VIEW_PLACEHOLDER);
    }

    final AccountItemRenderer setMode(int mode)
    {
        this.mode = mode;

        AccountItemRenderer panel = null;

        switch (this.mode) {
        case AccountListAdapter.VIEW_ITEM:
            itemPanel.setVisible(true);
            placeholderPanel.setVisible(false);
            panel = itemPanel;
            break;

        // Any mode other than VIEW_ITEM, including VIEW_PLACEHOLDER, shows the placeholder.
        default:
            itemPanel.setVisible(false);
            placeholderPanel.setVisible(true);
            panel = placeholderPanel;
        }

        return panel;
    }
}
