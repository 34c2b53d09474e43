/*
 * Click listener made for one FriendRowView and kept in rowView; onClick receives the clicked view
 * and changes no state.
 */
package jp.quatenex.line.android.customview.friend;

import android.view.View;

final class FriendRowClickListener implements View.OnClickListener {
    
    final FriendRowView rowView;
    
    FriendRowClickListener(FriendRowView view) {
        super();
        rowView = view;
    }
    
    public final void onClick(View view) {
    }
}
