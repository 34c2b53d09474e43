/*
 * Click handler for the error view's reload button: it reloads the current page in the board's
 * WebView and hides the error view again.
 */
package jp.quatenex.common.android.notice.board;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
    final NoticeBoardActivity activity;

    ReloadClickListener(NoticeBoardActivity noticeboardactivity)
    {
        super();
        activity = noticeboardactivity;
    }

    public final void onClick(View v) {
        activity.webView.reload();
        activity.errorView.setVisibility(View.GONE);
    }
}
