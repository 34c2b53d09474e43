/*
 * Listener bound to one FriendRowView through rowView; a click reaches onClick, whose body leaves
 * all state unchanged.
 */
package jp.quatenex.line.android.customview.friend;

import android.view.View;

final class FriendRowEmptyClickListener implements View.OnClickListener {

    final FriendRowView rowView;
    
    FriendRowEmptyClickListener(FriendRowView view) {
        super();
        rowView = view;
    }
    
    public final void onClick(View view) {
    }
}
