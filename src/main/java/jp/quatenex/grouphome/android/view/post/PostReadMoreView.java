/*
 * Footer that shows a progress indicator while more posts load and a retry view after a failure,
 * swapping one for the other. onLoadMore and a tap in retry mode both call the listener's refresh
 * and then return to progress mode. Switching to retry mode is left to callers, through
 * setRetryMode.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;

public class PostReadMoreView extends LinearLayout implements View.OnClickListener {

    PostRefreshListener listener;
    final View progressView;
    final View retryView;

    public PostReadMoreView(Context context) {
        super(context);

        inflate(context, R.layout.post_readmore_frame, this);

        setOnClickListener(this);

        progressView = findViewById(R.id.post_readmore_progress);
        retryView = findViewById(R.id.post_readmore_retry);
        // The footer starts in progress mode.
        retryView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void setOnPostReadMoreViewListener(PostRefreshListener listener) {
        this.listener = listener;
    }

    public final void onLoadMore() {
        listener.onRefresh();
        setProgressMode();
    }

    public void setProgressMode() {
        // Does nothing when progress is already showing, so repeated calls leave the views as they
        // are.
        if (progressView.getVisibility() != View.VISIBLE) {
            retryView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void setRetryMode() {
        if (retryView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps while progress is showing are ignored, so a load already in flight is not refreshed
        // again.
        if (retryView.getVisibility() == View.VISIBLE) {
            listener.onRefresh();
            setProgressMode();
        }
    }
}
