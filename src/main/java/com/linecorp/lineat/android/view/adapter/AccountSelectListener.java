/*
 * Callback that receives the mid string of the account the user picked.
 */
package com.linecorp.lineat.android.view.adapter;

public interface AccountSelectListener {
    void onAccountSelected(final String mid);
}
