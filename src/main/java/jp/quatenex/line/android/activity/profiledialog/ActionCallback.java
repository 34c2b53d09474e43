/*
 * Handles the three outcomes of a search started by the profile dialog. Each outcome first hides
 * the loading indicator, then does one of three things: redraws the dialog in state 1, shows a
 * not-found message for the mid, or shows an error and closes the dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.SearchCallback;
import unnamed.ChatMessage;

final class ActionCallback implements SearchCallback
{
    final ProfileDialog dialog;
    
    @Override
    public final void onResult(ChatMessage chatmessage) {
        dialog.hideLoading();
        // The state is set before refreshView so that the redraw sees the new state.
        dialog.state = 1;
        dialog.refreshView();
    }
    
    @Override
    public final void onNotFound(final String mid) {
        dialog.hideLoading();
        dialog.showNotFound(mid);
    }
    
    @Override
    public final void onError(final Exception e) {
        dialog.hideLoading();
        ErrorDialogs.createErrorDialog(dialog.context, e, new DismissClickListener(this));
        dialog.dismiss();
    }
    
    ActionCallback(ProfileDialog profiledialog) {
        dialog = profiledialog;
    }
}
