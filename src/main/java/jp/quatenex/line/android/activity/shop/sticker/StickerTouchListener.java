/*
 * Starts a row move when a touch begins: on ACTION_DOWN (action 0), if the view's tag is an
 * Integer and the holder has a listener, it calls onMoveRequested with that Integer.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.MotionEvent;
import android.view.View;

final class StickerTouchListener
    implements android.view.View.OnTouchListener
{

    final StickerRowViewHolder owner;

    StickerTouchListener(StickerRowViewHolder stickerrowviewholder)
    {
        owner = stickerrowviewholder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        default:
            return false;

        case 0:
            if(owner.listener != null)
            {
                Object obj = view.getTag();
                if(obj instanceof Integer)
                    owner.listener.onMoveRequested(((Integer)obj).intValue());
            }
            break;
        }
        // Returning false means the touch is never consumed, so the view's own touch and click
        // handling still runs.
        return false;
    }
}
