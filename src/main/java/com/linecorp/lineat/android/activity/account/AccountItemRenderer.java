/*
 * Common view contract for a column's two panels, so the result of AccountViewSwitcher.setMode can
 * be bound directly.
 */
package com.linecorp.lineat.android.activity.account;

import android.view.View;

interface AccountItemRenderer
{
    public abstract View getView(AccountInfo accountInfo);
}
