/*
 * Click handler for error rows in the buddy search section. When the clicked view's tag is a
 * FixedValueHolder, it turns the section's error back into loading and notifies the adapter.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

final class SuggestionDismissListener implements View.OnClickListener {

    final FriendBuddyListAdapter adapter;

    SuggestionDismissListener(FriendBuddyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if ((v.getTag() instanceof FixedValueHolder)) {
            adapter.recommendSection.convertErrorToLoading();
            adapter.notifyDataSetChanged();
        }
    }
}
