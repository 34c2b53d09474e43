/*
 * A tap on a text row calls the holder callback's onLoadMore, read at click time; a null callback
 * ignores it.
 */
package unnamed;

import android.view.View;

final class TextMessageClickListener implements View.OnClickListener {
    final TextMessageViewHolder holder;

    TextMessageClickListener(TextMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.callback != null) {
            this.holder.callback.onLoadMore();
        }
    }
}
