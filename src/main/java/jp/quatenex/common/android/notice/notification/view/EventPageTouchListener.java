/*
 * Gives focus to the touched view when a touch ends, for an event page view, and leaves the touch
 * itself to the view's normal handling.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.view.MotionEvent;
import android.view.View;

final class EventPageTouchListener implements View.OnTouchListener
{
    final EventPageView eventPageView;

    EventPageTouchListener(final EventPageView eventPageView)
    {
        this.eventPageView = eventPageView;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_UP :
                if (!view.hasFocus())
                {
                    view.requestFocus();
                }
                break;

            default :
                break;
        }
        // Returning false marks the event as not consumed, so the view still handles it after the
        // focus request.
        return false;
    }
}
