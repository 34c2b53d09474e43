/*
 * Reacts to taps on a gift's image or message text by reading the ContentInfo tag that
 * GiftMessageItem.bind attached and branching on its product type. Views tagged with anything
 * else, a null type, and any exception are all ignored.
 */
package unnamed;

import android.view.View;

final class GiftClickListener implements View.OnClickListener
{
    GiftClickListener(GiftMessageItem item)
    {
        super();

        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        if((view.getTag() instanceof ContentInfo))
        {
            try
            {
                ContentInfo contentInfo = (ContentInfo)view.getTag();
                if (contentInfo.type != null)
                {
                    switch(contentInfo.type)
                    {
                        case STICKER:
                        {
                            break;
                        }
                        case THEME:
                        {
                        }
                    }
                }
            }
            catch(Exception localException)
            {
            }
        }
    }

    final GiftMessageItem item;
}
