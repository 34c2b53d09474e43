/*
 * Holds a FriendRowView in rowView and accepts clicks through onClick without changing any view or
 * field.
 */
package jp.quatenex.line.android.customview.friend;

import android.view.View;

final class FriendRowNoopClickListener implements View.OnClickListener {
    
    final FriendRowView rowView;
    
    FriendRowNoopClickListener(FriendRowView view) {
        super();
        rowView = view;
    }
    
    public final void onClick(View view) {
    }
}
