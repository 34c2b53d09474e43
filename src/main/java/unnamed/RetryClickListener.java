/*
 * Retry button handler that resets the owning rich message row to its loading state and renders it
 * again.
 */
package unnamed;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final RichMessageItem item;

    RetryClickListener(RichMessageItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.applyBubblePadding();
    }
}
