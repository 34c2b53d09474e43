/*
 * Row contract that getView drives: copy the account, bind name, role and badge, then load the
 * image when needsUpdate is true.
 */
package com.linecorp.lineat.android.view.adapter;

public interface AccountViewHolder {
    boolean updateFrom(final AccountInformation other);

    void bindAccountName();

    void bindRole();

    void bindProfileImage();

    void clearProfileImage();

    void bindBadge();

    boolean needsUpdate();
}
