/*
 * Forwards a long click on the image or balloon to the holder's notifyItemSelected and returns
 * true, so the long click counts as consumed.
 */
package unnamed;

import android.view.View;

final class ImageLongClickListener
    implements View.OnLongClickListener
{
    final ChatImageViewHolder holder;

    ImageLongClickListener(ChatImageViewHolder paramChatImageViewHolder)
    {
        this.holder = paramChatImageViewHolder;
    }

    @Override
    public final boolean onLongClick(View paramView)
    {
        this.holder.notifyItemSelected(paramView);
        return true;
    }
}
