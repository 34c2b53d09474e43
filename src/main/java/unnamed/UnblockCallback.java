/*
 * Completes an unblock or delete started by BlockedUsersFragment. On a result it dismisses
 * progress, shows the constructor's message as a toast when it is non-empty, and reloads the list.
 * On an error it dismisses progress and shows an error dialog. Both paths do nothing once the
 * activity is finishing.
 */
package unnamed;

import android.widget.Toast;

import jp.quatenex.line.android.util.ErrorDialogs;

/**
 * 사용자 차단 해제 또는 삭제 후 결과 처리 콜백
 */
final class UnblockCallback extends WeakHandlerResultCallback
{
    final String message;
    final BlockedUsersFragment fragment;

    public UnblockCallback(BlockedUsersFragment paramBlockedUsersFragment, String paramString)
    {
        super(paramBlockedUsersFragment.handler);
        this.fragment = paramBlockedUsersFragment;
        this.message = paramString;
    }

    @Override
    public final void onResult(ChatEvent event)
    {
        if (!this.fragment.activity.isFinishing())
        {
            this.fragment.dismissProgress();
            // An empty message skips the toast, but the list is still refreshed.
            if (StringUtils.isNotEmpty(this.message))
                Toast.makeText(this.fragment.context, this.message, 0).show();
            this.fragment.refreshList();
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if (!this.fragment.activity.isFinishing())
        {
            this.fragment.dismissProgress();
            ErrorDialogs.createErrorDialog(this.fragment.activity, throwable, null);
        }
    }
}
