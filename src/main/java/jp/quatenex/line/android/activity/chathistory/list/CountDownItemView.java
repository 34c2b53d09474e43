/*
 * Controls a private-chat countdown row wrapped around an already inflated view. It finds the
 * countdown label, themes the view, and responds to a visibility event and to a stop event.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class CountDownItemView implements ItemEventHandler
{
    View rootView;
    CountDownTimer countDownTimer;
    TextView expireText;

    public CountDownItemView(final View rootView)
    {
        this.rootView = rootView;
        expireText = (TextView) rootView.findViewById(R.id.chathistory_private_chat_count_down);
        ThemeManager.applyViewType(rootView, ThemeKey.CHATHISTORY_PRIVATECHAT_COMMON);
    }

    @Override
    public final void handleEvent(final int eventKind, final Object parameter)
    {
        switch (eventKind)
        {
        case 0: { // visibility
            final int visibility = ((Integer) parameter).intValue();
            rootView.setVisibility(visibility);
            break;
        }
        // The parameter is ignored; without an assigned timer this event does nothing.
        case 3: { // stop the count-down
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }
            break;
        }
        default:
            break;
        }
    }
}
