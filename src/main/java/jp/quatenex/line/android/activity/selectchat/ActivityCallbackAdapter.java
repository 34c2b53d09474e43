/*
 * Relays search-field show and hide events from the pager to the owning activity, so the activity
 * reacts without implementing the listener interface itself.
 */
package jp.quatenex.line.android.activity.selectchat;

final class ActivityCallbackAdapter implements SearchVisibilityListener {

    final SelectChatInnerActivity activity;

    ActivityCallbackAdapter(final SelectChatInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchShown() {
        this.activity.onSearchShown();
    }

    @Override
    public final void onSearchHidden() {
        this.activity.onSearchHidden();
    }
}
