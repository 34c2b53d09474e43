/*
 * Runs updatePost on the current post and then a follow-up action.
 */
package jp.quatenex.myhome.android.activity.postend;

final class PendingActionRunnable implements Runnable {

    final PostEndActivity activity;
    private Runnable nextAction;

    PendingActionRunnable(PostEndActivity activity) {
        this.activity = activity;
    }

    /**
     * This must be called before run(), which calls the stored action without a null check.
     */
    public final void setNextAction(Runnable nextAction) {
        this.nextAction = nextAction;
    }

    @Override
    public final void run() {
        activity.updatePost(activity.postEndAdapter.post);
        nextAction.run();
    }
}
