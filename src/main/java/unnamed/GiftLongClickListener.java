/*
 * Long-press on a gift image reports the item for reply and returns true, consuming the event.
 */
package unnamed;

import android.view.View;

final class GiftLongClickListener implements View.OnLongClickListener
{
    GiftLongClickListener(GiftMessageItem giftMessageItem)
    {
        super();

        mGiftMessageItem = giftMessageItem;
    }

    public final boolean onLongClick(final View view)
    {
        mGiftMessageItem.notifyItemSelected(view);

        return true;
    }

    private final GiftMessageItem mGiftMessageItem;
}
