/*
 * Long-press handler for a rich message touch area that selects the owning row and returns true so
 * the press is consumed.
 */
package unnamed;

import android.view.View;

final class RichMessageLongClickListener implements View.OnLongClickListener {
    final RichMessageItem chatItem;

    RichMessageLongClickListener(RichMessageItem item) {
        this.chatItem = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.chatItem.notifyItemSelected(v);
        return true;
    }
}
