package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A full-screen notice page; the listener hears when the page asks to close.
 */
public abstract class EventPageBaseView extends RelativeLayout {
    protected EventPageListener eventListener;

    public EventPageBaseView(Context context) {
        super(context);
    }

    public void setEventListener(EventPageListener listener) {
        this.eventListener = listener;
    }

    public abstract void load(String url);
}
