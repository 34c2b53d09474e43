package jp.quatenex.myhome.android.activity.postend;

final class RefreshPostEndRunnable
    implements Runnable
{
    final PostEndEventListener listener;
    
    RefreshPostEndRunnable(PostEndEventListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        // A visibility of 0 is View.VISIBLE. The keyboard toggles only while the input layout is
        // shown.
        if (listener.postEndActivity.inputLayout.getVisibility() == 0) {
            if (listener.postEndActivity.keyboardShown) {
                listener.postEndActivity.hideKeyboard();
            } else {
                listener.postEndActivity.showKeyboard(true);
            }
        }
    }
}
