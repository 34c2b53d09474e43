package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

import unnamed.CommonImageManager;

/**
 * The content area of the push popup: shows the text of the current item on event 1301.
 */
public final class PushDialogContentMediator extends FrameLayout {

    PushDialogItem content;
    private Handler handler;

    public PushDialogContentMediator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setHandlerAndDrawableFactory(Handler handler, CommonImageManager drawableFactory) {
        this.handler = handler;
    }

    /** 1301: a new current item; shown on the handler, or hidden when there is none. */
    final void setStatus(int event, Object data) {
        if (event == 1301 && this.handler != null) {
            this.content = PushState.currentItem;
            this.handler.post(this.content != null ? new ContentShowRunnable(this) : new ContentHideRunnable(this));
        }
    }

    /** Outside detail mode the content stays hidden. */
    final void showContent(PushDialogItem item) {
        TextView text = (TextView) findViewById(R.id.push_popup_message);
        if (item == null || !PushState.isDetail()) {
            hideContent();
            return;
        }
        text.setText(item.getContent());
        setVisibility(View.VISIBLE);
    }

    final void hideContent() {
        setVisibility(View.GONE);
    }

    final void release() {
        this.handler = null;
        this.content = null;
    }
}
