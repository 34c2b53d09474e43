/*
 * Binds the four annotated view fields of the drawer holder. For each id it looks up the view in
 * source, where the Finder fails if the view is absent, and casts the view to the field's type.
 * unbind sets the same four fields back to null, so the holder stops referencing the item view's
 * children.
 */
package com.linecorp.lineat.android.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.linecorp.lineat.android.R;

public class LineAtDrawerAccountListAdapter$LineAtAccountListViewHolderImpl$$ViewBinder<T extends LineAtDrawerAccountListAdapter.LineAtAccountListViewHolderImpl> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the Finder's error when the view is missing.
    view = finder.findRequiredView(source, R.id.account_list_item_request_count, "field 'badgeCountTextView'");
    target.badgeCountTextView = finder.castView(view, R.id.account_list_item_request_count, "field 'badgeCountTextView'");
    view = finder.findRequiredView(source, R.id.account_list_item_role_name, "field 'roleTextView'");
    target.roleTextView = finder.castView(view, R.id.account_list_item_role_name, "field 'roleTextView'");
    view = finder.findRequiredView(source, R.id.account_list_item_profile_image, "field 'profileImageView'");
    target.profileImageView = finder.castView(view, R.id.account_list_item_profile_image, "field 'profileImageView'");
    view = finder.findRequiredView(source, R.id.account_list_item_username, "field 'accountNameTextView'");
    target.accountNameTextView = finder.castView(view, R.id.account_list_item_username, "field 'accountNameTextView'");
  }

  @Override public void unbind(T target) {
    target.badgeCountTextView = null;
    target.roleTextView = null;
    target.profileImageView = null;
    target.accountNameTextView = null;
  }
}
