/*
 * Opens an image message's file on click, using the ImageTagData that bind stored under a keyed
 * view tag.
 */
package unnamed;

import android.view.View;

final class ImageClickListener
    implements View.OnClickListener
{
    final ChatImageViewHolder holder;

    ImageClickListener(ChatImageViewHolder paramChatImageViewHolder)
    {
        this.holder = paramChatImageViewHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Nothing happens when there is no callback, when the tag is missing or of another type,
        // or when pending is set (bind stores the deleted flag there).
        if (this.holder.callback != null)
        {
            Object localObject = paramView.getTag(2131623966);
            if ((localObject != null) && ((localObject instanceof ImageTagData)))
            {
                ImageTagData localImageTagData = (ImageTagData)localObject;
                if (!localImageTagData.pending)
                    this.holder.callback.onFileClick(localImageTagData.isMine, localImageTagData.text, localImageTagData.messageId, localImageTagData.contentType, localImageTagData.sender);
            }
        }
    }
}
