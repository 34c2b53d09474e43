/*
 * Completes the favorite toggle started by FavoriteClickListener. Both outcomes clear
 * favoriteBusy, hide progress and redraw the dialog. Success also notifies the dialog's callbacks,
 * and failure shows an error dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;

final class FavoriteResultCallback extends WeakHandlerResultCallback
{
    final FavoriteClickListener parent;
    /**
     * Whether the contact was a favorite before the tap.
     */
    final boolean favorite;
    
    
    FavoriteResultCallback(FavoriteClickListener favoriteclicklistener, Handler handler, boolean flag)
    {
        super(handler);
        parent = favoriteclicklistener;
        favorite = flag;
    }

    @Override
    public final void onResult(ChatEvent chatevent)
    {
        // favoriteBusy is cleared first so that the button accepts taps again.
        parent.dialog.favoriteBusy = false;
        parent.dialog.hideProgress();
        if (parent.dialog.callbacks != null)
        {
            String mid = parent.dialog.userMid;
            parent.dialog.callbacks.onFeatured();
        }
        parent.dialog.refreshView();
    }

    @Override
    public final void onError(Throwable throwable)
    {
        parent.dialog.favoriteBusy = false;
        parent.dialog.hideProgress();
        ErrorDialogs.createErrorDialog(parent.dialog.context, throwable, null);
        parent.dialog.refreshView();
    }
}
