/*
 * Reports touch down on a row to the row's callback, using the Integer position in the view's tag.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.MotionEvent;
import android.view.View;

final class RowTouchListener
    implements View.OnTouchListener
{
    final PrivacyGroupSettingsRowView row;

    RowTouchListener(PrivacyGroupSettingsRowView view)
    {
        row = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            default:
                break;

            // 0 is MotionEvent.ACTION_DOWN and is the only action reported. False is always
            // returned, so the view still gets its click and other touch handling.
            case 0:
                if (row.callback != null)
                {
                    Object tag = v.getTag();
                    if (tag instanceof Integer)
                    {
                        row.callback.onRowPressed(((Integer)tag).intValue());
                        return false;
                    }
                }
                break;
        }
        return false;
    }
}
