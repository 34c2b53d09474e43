/*
 * Holds one list row made of two AccountViewSwitcher columns and sets which of them are visible.
 * setState picks one of three layouts: STATE_FILLED shows both columns, STATE_PLACEHOLDER shows
 * only the left one, and any other value, STATE_NONE included, shows neither. Hidden columns are
 * made INVISIBLE rather than GONE, so the left column keeps its width when the right one is
 * hidden.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineat.android.R;

final class AccountRowViewHolder
{
    ViewGroup root;
    AccountViewSwitcher[] columns;

    final AccountListAdapter adapter;

    AccountRowViewHolder(AccountListAdapter adapter, Context context, ViewGroup parent)
    {
        this.adapter = adapter;

        int itemID = R.layout.at_account__row;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.root = ((ViewGroup) inflater.inflate(itemID, parent, false));

        // Columns 0 and 1 map to at_account_col0 and at_account_col1. AccountViewSwitcher calls
        // findViewById on each container, so both ids must be present in the row layout.
        this.columns = new AccountViewSwitcher[] { new AccountViewSwitcher(this.adapter, (ViewGroup) root.findViewById(R.id.at_account_col0)),
                                                     new AccountViewSwitcher(this.adapter, (ViewGroup) root.findViewById(R.id.at_account_col1)) };
        setState(STATE_PLACEHOLDER);
    }

    final void setState(int state)
    {
        switch (state) {
        case STATE_PLACEHOLDER:
            setColumnVisible(0, true);
            setColumnVisible(1, false);
            break;
        case STATE_FILLED:
            setColumnVisible(0, true);
            setColumnVisible(1, true);
            break;
        default:
            setColumnVisible(0, false);
            setColumnVisible(1, false);
        }
    }

    /**
     * position must be 0 or 1. A missing column or container is skipped, and visibility changes
     * only when it differs.
     */
    private final void setColumnVisible(int position, boolean visible)
    {
        if (this.columns != null && this.columns[position] != null) {
            AccountViewSwitcher column = this.columns[position];

            if (visible) {
                if (column.container != null && column.container.getVisibility() != View.VISIBLE) {
                    column.container.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (column.container != null && column.container.getVisibility() != View.INVISIBLE) {
                    column.container.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    static final int STATE_NONE = 0;
    static final int STATE_PLACEHOLDER = 1;
    static final int STATE_FILLED = 2;

}
