/*
 * Runs tooltip show and hide events for a TabTooltip on the main thread. Called on the main
 * thread, post runs the event at once; otherwise it sends a message with the event in what and the
 * tab's ordinal in arg1, and handleMessage turns that back into a MainTab. Showing inflates the
 * overlay on first use, adds it to the owner's container and registers a drawer listener, then
 * fills it for the tab and makes it visible. The owner is held weakly.
 */
package jp.quatenex.line.android.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.linecorp.lineat.android.activity.account.DrawerController;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;

final class TabChangeHandler
    extends Handler
{
    private final Reference ownerRef;

    TabChangeHandler(TabTooltip owner)
    {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference(owner);
    }

    public final void post(int eventType, MainTab src)
    {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // UIスレッドなら
            dispatch(eventType, src);
        } else {
            // src must be non-null because its ordinal is taken; arg2 is not read on the receiving
            // side.
            sendMessage(obtainMessage(eventType, src.ordinal(), -1));
        }
    }

    @Override
    public final void handleMessage(Message message)
    {
        int index = message.arg1;
        // fromIndex looks up by ordinal, which matches the src.ordinal() written by post.
        final MainTab src = MainTab.fromIndex(index);
        dispatch(message.what, src);
    }

    private final void dispatch(final int eventType, MainTab src)
    {
        final TabTooltip owner = (TabTooltip)ownerRef.get();
        if (owner != null) {
            switch (eventType) {
            case SHOW_TOOLTIP:
                // A show event for a tab that is no longer selected is ignored, because the flag
                // is read on a background thread and the selection may have changed since.
                if (owner.selectedTab == src) {
                    // The overlay is built and the drawer listener is added only when no overlay
                    // exists yet; later shows reuse the same view.
                    if (owner.tooltipView == null) {
                        LayoutInflater inflater = (LayoutInflater)ApplicationHolder.getApplication().getSystemService("layout_inflater");
                        owner.tooltipView = inflater.inflate(R.layout.main_tooltip_overlay, null);
                        // コンテナに突っこむ
                        owner.container.addView(owner.tooltipView);
                        DrawerController accountController = MainHeaderController.getInstance().accountController;
                        if (accountController != null) {
                            accountController.addDrawerListener(new TooltipDismissListener(owner));
                        }
                    }
                    TextView tooltipText = (TextView)owner.tooltipView.findViewById(R.id.tooltip_content);
                    // Only FRIEND sets a click listener and tooltip text here.
                    switch (src) {
                    case FRIEND:
                        tooltipText.setOnClickListener(new TooltipClickListener(owner));
                        tooltipText.setText(R.string.tooltip_nav_friends);
                        break;
                    }
                    owner.tooltipView.setVisibility(View.VISIBLE);
                }
                break;
            case HIDE_TOOLTIP:
                owner.hideTooltip(src);
                break;
            }
        }
    }

    /**
     * Event codes carried in Message.what.
     */
    static final int SHOW_TOOLTIP    = 1;
    static final int HIDE_TOOLTIP    = 2;
}
